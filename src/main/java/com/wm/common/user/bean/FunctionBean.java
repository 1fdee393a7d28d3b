package com.wm.common.user.bean;

/** The functions bean under the name the first user API uses; the same stored items. */
public class FunctionBean extends com.wm.common.user.info.FunctionBean {
}
