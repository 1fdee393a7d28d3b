package com.wm.common.user.auth.bean;

/** The same reply as {@link com.wm.common.user.bean.CodeBean}, for the account API of this package. */
public class CodeBean extends com.wm.common.user.bean.CodeBean {
}
