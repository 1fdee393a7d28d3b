/*
 * Declares the callbacks BindPhonePresenter makes on the phone-binding screen when a code is sent,
 * a number is bound or the local SIM lookup fails.
 */
package com.wm.common.user.view.loginDialog.mvp;

/** What the phone-binding screen is told by {@link BindPhonePresenter}. */
public interface BindInterface {

    interface IBindView {
        void onSendVerificationCodeSuccess();

        void onPhoneNumberBindSuccess(String msg);

        void getLocalSimTypeAndPhoneNumber(boolean hasSim, String simType, String prePhone, String localPhone);

        void getLocalSimTypeAndPhoneNumberFailure(int index, String msg);
    }
}
