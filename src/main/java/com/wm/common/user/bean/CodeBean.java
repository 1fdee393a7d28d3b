package com.wm.common.user.bean;

/** The reply of a request for an SMS code. */
public class CodeBean extends BaseBean {
}
