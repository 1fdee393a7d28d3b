package com.wm.common.user.bean;

/** The reply of an account removal. */
public class UnregisterBean extends BaseBean {
}
