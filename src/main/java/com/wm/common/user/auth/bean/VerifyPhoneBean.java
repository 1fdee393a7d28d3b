package com.wm.common.user.auth.bean;

/** The same reply as {@link com.wm.common.user.bean.VerifyPhoneBean}, for the account API of this package. */
public class VerifyPhoneBean extends com.wm.common.user.bean.VerifyPhoneBean {
}
