package com.wm.common.user.other.unregister;

/** The same reply as {@link com.wm.common.user.bean.UnregisterBean}. */
public class UnregisterBean extends com.wm.common.user.bean.UnregisterBean {
}
