package com.wm.common.user.auth.bean;

/** The same reply as {@link com.wm.common.user.bean.RegisterBean}, for the account API of this package. */
public class RegisterBean extends com.wm.common.user.bean.RegisterBean {
}
