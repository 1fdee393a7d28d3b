package com.wm.common.user.bean;

/** The reply of a check of a phone number's SMS code. */
public class VerifyPhoneBean extends BaseBean {
}
