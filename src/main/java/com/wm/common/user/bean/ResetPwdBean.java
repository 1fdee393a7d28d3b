package com.wm.common.user.bean;

/** The reply of a password reset. */
public class ResetPwdBean extends BaseBean {
}
