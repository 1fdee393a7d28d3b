/*
 * Dialog for binding a phone number, with three panels chosen by stepIndex: 0 asks whether to bind
 * or back out, 1 offers one-key binding of the local number, and 2 takes a number plus an SMS
 * code. create must come first because it inflates and wires every view; the chained setters then
 * configure it, and show picks the panel. It is the view for BindPhonePresenter, and the IBindView
 * methods steer it: a local-number result opens panel 1, a failure opens panel 2, and a bind
 * success reports to the callback and closes.
 */
package com.wm.common.user.view.loginDialog.dialog.bindPhone;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.common.R;
import com.wm.common.user.UserManager;
import com.wm.common.user.view.loginDialog.callback.TextWatcherImpl;
import com.wm.common.user.view.loginDialog.dialog.captcha.CaptchaDialog;
import com.wm.common.user.view.loginDialog.mvp.BindInterface;
import com.wm.common.user.view.loginDialog.mvp.BindPhonePresenter;
import com.wm.common.util.ToastUtil;

public final class BindPhoneDialog implements View.OnClickListener, BindInterface.IBindView {
    /**
     * 0 is think-again, 1 is local number, 2 is other number; dismiss resets it to 0.
     */
    private int stepIndex = 0;

    /**
     * When true, sending a code first requires passing a CaptchaDialog.
     */
    private boolean isShowCaptcha;

    private Activity mActivity;
    private UserManager.Callback mCallBack;
    private BindPhonePresenter bindPhonePresenter;

    private LinearLayout llThinkAgain;
    private LinearLayout llBindLocalPhone;
    private LinearLayout llBindPhoneNumber;
    private TextView tvBindPrePhoneNumber;
    private View localBindPhoneNumberDivider;
    private TextView tvBindLocalPhoneNumber;
    private Button btnBindLocalPhone;
    private TextView tvChangeAccount;
    private TextView tvThirdProtocol;
    private LinearLayout llBindOtherPhone;
    private EditText etInputPhoneNumber;
    private TextView tvSendVerificationCode;
    private EditText etInputVerificationCode;
    private AlertDialog bindPhoneDialog;
    private View ivClose;


    // 选择按钮
    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        // Closing and think-again both report onCancel before dismissing, and dismissing also
        // resets the step to 0.
        if (R.id.iv_close == id) {
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
            dismiss();
        } else if (R.id.iv_clear_phone_number == id) {
            etInputPhoneNumber.setText("");
        } else if (R.id.tv_think_again == id) {
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
            dismiss();
        } else if (R.id.tv_bind == id) {
            // Both bind and change-account switch straight to panel 2 without involving the
            // presenter.
            stepIndex = 2;
            selectLayoutToShow(stepIndex);
        } else if (R.id.tv_change_account == id) {
            stepIndex = 2;
            selectLayoutToShow(stepIndex);
        } else if (R.id.tv_send_verification_code == id) {
            // 发送验证码
            if (TextUtils.isEmpty(etInputPhoneNumber.getText().toString())) {
                ToastUtil.show(mActivity.getString(R.string.wm_login_input_phone_number));
                return;
            }
            // Only emptiness and length are checked, so the text must be exactly 11 characters.
            // For example, "138" passes the first check and fails this one.
            if (etInputPhoneNumber.getText().toString().length() != 11) {
                ToastUtil.show(mActivity.getString(R.string.wm_captcha_verify_input_true_phone));
                return;
            }
            // 展示人机验证问题
            if (isShowCaptcha) {
                // The countdown and the code request start only in onSuccess; a captcha error or
                // cancel leaves the send button untouched.
                final CaptchaDialog captchaDialog = new CaptchaDialog().create(mActivity, new UserManager.Callback() {
                    @Override
                    public void onSuccess() {
                        bindPhonePresenter.initCountDownTime(tvSendVerificationCode);
                        bindPhonePresenter.sendVerificationCode(getTextViewContent(etInputPhoneNumber));
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                captchaDialog.show();
            } else {
                bindPhonePresenter.initCountDownTime(tvSendVerificationCode);
                bindPhonePresenter.sendVerificationCode(getTextViewContent(etInputPhoneNumber));
            }

        } else if (R.id.btn_bind_local_phone == id) {
            // Sends whatever text the local-number view shows, as filled in by
            // getLocalSimTypeAndPhoneNumber.
            bindPhonePresenter.oneKeyBind(getTextViewContent(tvBindLocalPhoneNumber));

        } else if (R.id.btn_other_phone_bind == id) {
            bindPhonePresenter.verifyPhoneAndSecurityCode(getTextViewContent(etInputPhoneNumber),
                    getTextViewContent(etInputVerificationCode));
        }
    }

    // 用于控制展示绑定手机号码的方式
    public final void selectStep(int index) {
        // Step 1 shows the local panel and asks the presenter to start one-key binding, but
        // stepIndex is not set here; getLocalSimTypeAndPhoneNumber or its failure counterpart
        // later sets it to 1 or 2. Any index other than 1 or 2 is ignored.
        if (index == 1) {// 本机号码
            selectLayoutToShow(index);
            bindPhonePresenter.changeToOneKeyLogin();
        } else if (index == 2) {// 其他登录方式
            stepIndex = index;
            selectLayoutToShow(index);
        }
    }


    /**
     * 本机号码登录
     */
    private void bindLocalPhone(View view) {
        llBindLocalPhone = view.findViewById(R.id.ll_bind_local_phone);
        llBindPhoneNumber = view.findViewById(R.id.ll_bind_phone_number);
        tvBindPrePhoneNumber = view.findViewById(R.id.tv_bind_pre_phone_number);
        localBindPhoneNumberDivider = view.findViewById(R.id.local_bind_phone_number_divider);
        tvBindLocalPhoneNumber = view.findViewById(R.id.tv_bind_local_phone_number);
        btnBindLocalPhone = view.findViewById(R.id.btn_bind_local_phone);
        tvChangeAccount = view.findViewById(R.id.tv_change_account);
        tvThirdProtocol = view.findViewById(R.id.tv_third_protocol);
        btnBindLocalPhone.setOnClickListener(this);
        tvChangeAccount.setOnClickListener(this);
    }


    /**
     * 其他手机号码登录
     */
    private void changeAccount(View view) {
        llBindOtherPhone = view.findViewById(R.id.ll_bind_other_phone);
        etInputPhoneNumber = view.findViewById(R.id.et_input_phone_number);
        final ImageView ivClearPhoneNumber = view.findViewById(R.id.iv_clear_phone_number);
        tvSendVerificationCode = view.findViewById(R.id.tv_send_verification_code);
        etInputVerificationCode = view.findViewById(R.id.et_input_verification_code);
        Button btnOtherPhoneBind = view.findViewById(R.id.btn_other_phone_bind);
        ivClearPhoneNumber.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        btnOtherPhoneBind.setOnClickListener(this);

        etInputPhoneNumber.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the field has text. The isShown checks skip
                // setting a visibility it already has.
                if (s.toString().length() > 0) {
                    if (!ivClearPhoneNumber.isShown())
                        ivClearPhoneNumber.setVisibility(View.VISIBLE);
                } else {
                    if (ivClearPhoneNumber.isShown())
                        ivClearPhoneNumber.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getTextViewContent(TextView mTextView) {
        // Trimmed, so surrounding spaces never reach the presenter.
        return mTextView.getText().toString().trim();
    }

    // 展示相应的 UI
    private void selectLayoutToShow(int index) {
        // For 0 to 2 exactly one panel is visible; any other index hides all three.
        llThinkAgain.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        llBindLocalPhone.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        llBindOtherPhone.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 再想想
     */
    private void thinkAgain(View view) {
        llThinkAgain = view.findViewById(R.id.ll_think_again);
        TextView tvThinkAgain = view.findViewById(R.id.tv_think_again);
        TextView tvBind = view.findViewById(R.id.tv_bind);
        tvThinkAgain.setOnClickListener(this);
        tvBind.setOnClickListener(this);
    }

    /**
     * Sets the fields every other method relies on, so it must be called first. It returns this
     * for chaining, as in create(activity, cb).setStep(2).show().
     */
    public final BindPhoneDialog create(Activity activity, UserManager.Callback callback) {
        mActivity = activity;
        mCallBack = callback;
        bindPhonePresenter = new BindPhonePresenter(activity, this);

        View bindView = LayoutInflater.from(activity).inflate(R.layout.wm_dialog_bind_phone, null);
        bindPhoneDialog = new AlertDialog.Builder(activity).setView(bindView).create();
        // Not cancelable, so back presses and outside taps do not close it; only close,
        // think-again or a successful bind do.
        bindPhoneDialog.setCancelable(false);
        if (bindPhoneDialog.getWindow() != null) {
            bindPhoneDialog.getWindow().setBackgroundDrawableResource(R.drawable.wm_bg_transparent);
        }
        ivClose = bindView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        // 再想想
        thinkAgain(bindView);
        // 本机号码登录
        bindLocalPhone(bindView);
        // 切换账号
        changeAccount(bindView);
        return this;
    }

    public final BindPhoneDialog hideCloseBtn() {
        // Needs create first, because ivClose is only assigned there.
        ivClose.setVisibility(View.GONE);
        return this;
    }

    public final BindPhoneDialog setCaptchaVisible(boolean isShowCaptcha) {
        this.isShowCaptcha = isShowCaptcha;
        return this;
    }

    public final BindPhoneDialog setStep(int step) {
        this.stepIndex = step;
        return this;
    }

    public final void show() {
        // Steps 1 and 2 pick a panel; step 0 keeps the panels as the layout inflated them. For
        // step 1 the dialog is not shown here: the result methods show it once the local number
        // lookup answers. For example, setStep(2) shows panel 2 at once.
        if (this.stepIndex > 0 && this.stepIndex <= 2) {
            this.selectStep(this.stepIndex);
        }
        if (bindPhoneDialog != null && !bindPhoneDialog.isShowing() && this.stepIndex != 1) {
            bindPhoneDialog.show();
        }
    }

    public final void dismiss() {
        // Resetting the step means a later show without setStep starts again from the think-again
        // state.
        stepIndex = 0;
        if (bindPhoneDialog != null) {
            bindPhoneDialog.dismiss();
        }
    }

    /**
     * Nothing to do here, because the countdown already started when the code was requested.
     */
    @Override
    public final void onSendVerificationCodeSuccess() {
    }


    // 一键绑定手机号码成功
    @Override
    public final void onPhoneNumberBindSuccess(String msg) {
        if (mCallBack != null) {
            mCallBack.onSuccess();
        }
        dismiss();
    }

    /**
     * 自动填充手机号码及运营商
     */
    @Override
    public final void getLocalSimTypeAndPhoneNumber(boolean hasSIMCard, String simType, String prePhoneNumber, String localPhoneNumber) {
        // Shows the dialog if it is hidden, since show skips it for step 1.
        if (bindPhoneDialog != null) {
            if (!bindPhoneDialog.isShowing()) {
                bindPhoneDialog.show();
            }
        }
        stepIndex = 1;
        selectLayoutToShow(stepIndex);
        // Inserts the carrier name into the terms tip before the presenter makes the terms
        // clickable.
        String showTip = String.format(mActivity.getResources().getString(R.string.wm_login_third_sdk_tips), simType);
        tvThirdProtocol.setVisibility(View.VISIBLE);
        tvThirdProtocol.setText(showTip);
        // An empty prefix hides both its view and the divider. An empty local number leaves the
        // previous text in place, and that text is what one-key binding then sends.
        boolean hidePrePhoneNumber = TextUtils.isEmpty(prePhoneNumber);
        boolean hideLocalPhoneNumber = TextUtils.isEmpty(localPhoneNumber);
        tvBindPrePhoneNumber.setVisibility(hidePrePhoneNumber ? View.GONE : View.VISIBLE);
        localBindPhoneNumberDivider.setVisibility(hidePrePhoneNumber ? View.GONE : View.VISIBLE);
        if (!hidePrePhoneNumber) {
            tvBindPrePhoneNumber.setText(prePhoneNumber);
        }
        if (!hideLocalPhoneNumber) {
            tvBindLocalPhoneNumber.setText(localPhoneNumber);
        }
        bindPhonePresenter.initTermOfServiceClickAndTextColor(tvThirdProtocol);
    }

    /**
     * 获取本机预绑定失败
     */
    @Override
    public final void getLocalSimTypeAndPhoneNumberFailure(int index, String msg) {
        // index and msg are not used; any failure falls back to panel 2 so the user can type a
        // number.
        stepIndex = 2;
        selectLayoutToShow(stepIndex);
        if (bindPhoneDialog != null) {
            if (!bindPhoneDialog.isShowing()) {
                bindPhoneDialog.show();
            }
        }
    }

}
