/*
 * Keeps the consent as a boolean preference under KEY_AGREE. The agree dialog sets it to true and
 * starts analytics, the withdraw dialog sets it to false, and hasAgreePrivacyPolicy reads it back.
 * The agree dialog's message gets tappable bracketed titles from appendLink, and these open the
 * bundled HTML pages in WebActivity through toWeb. Withdrawing clears the flag and calls onSure,
 * and touches nothing else.
 */
package com.wm.common.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.wm.common.R;
import com.wm.common.analysis.BriefAnalysisManager;
import com.wm.common.util.SPUtil;

/**
 * The user's consent to the privacy policy and the user agreement: asked for before the app uses
 * what they cover, kept in the preferences, and withdrawn on request. Analytics start only once
 * the user has agreed.
 */
public final class PrivacyManager {

    private static final String KEY_AGREE = "wm_agree_privacy_policy";
    private static final String PRIVACY_POLICY_URL = "file:///android_asset/wm_privacy_policy.html";
    private static final String USER_PROTOCOL_URL = "file:///android_asset/wm_user_protocol.html";

    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private PrivacyManager() {
    }

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public boolean hasAgreePrivacyPolicy() {
        return SPUtil.getBoolean(KEY_AGREE);
    }

    /**
     * Asks for consent, with links to the policy and the agreement; agreeing saves it, starts the
     * analytics and calls onSure.
     */
    public void showAgreeBeforeLoginDialog(Activity activity, Callback callback) {
        // Starts from the tips text; each appendLink call then adds one clickable title after it,
        // policy first and then agreement.
        SpannableStringBuilder message = new SpannableStringBuilder(activity.getString(R.string.wm_privacy_dialog_tips));
        appendLink(message, activity.getString(R.string.wm_privacy_policy), () -> toPrivacyPolicyWeb(activity));
        appendLink(message, activity.getString(R.string.wm_user_protocol), () -> toUserProtocolWeb(activity));
        // Not cancellable, so back or a tap outside cannot close it. The user must pick agree or
        // disagree, and exactly one of onSure or onCancel runs.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.wm_privacy_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.wm_privacy_dialog_agree, (d, which) -> {
                    // The flag is saved before analytics start and before onSure runs, so code
                    // inside onSure already sees the consent.
                    SPUtil.putBoolean(KEY_AGREE, true);
                    BriefAnalysisManager.getInstance().init();
                    callback.onSure();
                })
                .setNegativeButton(R.string.wm_privacy_dialog_disagree, (d, which) -> callback.onCancel())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Records the end of the text before appending, so the span covers exactly the opening
     * bracket, the name and the closing bracket. For example, with 20 characters of tips and a
     * 4-character name, the span runs from 20 to 26. SPAN_EXCLUSIVE_EXCLUSIVE keeps later text,
     * such as the next link, out of this span.
     */
    private static void appendLink(SpannableStringBuilder text, String name, Runnable open) {
        int start = text.length();
        text.append("《").append(name).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                open.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Asks whether to withdraw the consent; "sure" clears it and calls onSure. */
    public void showPolicyCancelDialog(Activity activity, Callback callback) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.wm_privacy_withdraw_title)
                .setMessage(R.string.wm_privacy_withdraw_tips)
                .setPositiveButton(R.string.wm_privacy_withdraw_sure, (dialog, which) -> {
                    SPUtil.putBoolean(KEY_AGREE, false);
                    callback.onSure();
                })
                .setNegativeButton(R.string.wm_privacy_dialog_cancel, (dialog, which) -> callback.onCancel())
                .show();
    }

    public void toPrivacyPolicyWeb(Activity activity) {
        toWeb(activity, R.string.wm_privacy_policy, PRIVACY_POLICY_URL);
    }

    public void toUserProtocolWeb(Activity activity) {
        toWeb(activity, R.string.wm_user_protocol, USER_PROTOCOL_URL);
    }

    /**
     * Sends the resolved title string and the URL under the keys that WebActivity reads back in
     * onCreate.
     */
    private void toWeb(Activity activity, int titleRes, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra(WebActivity.EXTRA_TITLE, activity.getString(titleRes))
                .putExtra(WebActivity.EXTRA_URL, url));
    }

    public interface Callback {
        void onSure();

        void onCancel();
    }
}
