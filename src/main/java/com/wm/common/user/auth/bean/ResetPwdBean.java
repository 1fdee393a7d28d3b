package com.wm.common.user.auth.bean;

/** The same reply as {@link com.wm.common.user.bean.ResetPwdBean}, for the account API of this package. */
public class ResetPwdBean extends com.wm.common.user.bean.ResetPwdBean {
}
