/*
 * Inherits every helper from the phone package's class; the private constructor prevents
 * instances.
 */
package com.wm.common.user.auth.util;

/** The same helpers as {@link com.wm.common.user.phone.PhoneLoginUtil}, for the screens of this package. */
public final class PhoneLoginUtil extends com.wm.common.user.phone.PhoneLoginUtil {

    private PhoneLoginUtil() {
    }
}
