/*
 * Wires the phone and password fields of the login screens to their icons. A text watcher shows
 * the clear icon, and for passwords the show/hide icon, only while the field has text. showPwd
 * switches the field between masked and plain input. The watcher fires only when the text changes,
 * so the icons start in whatever state the layout gives them.
 */
package com.wm.common.user.phone;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.wm.common.user.view.loginDialog.callback.TextWatcherImpl;

/** The phone and password fields of the login screens: their clear and show/hide icons. */
public class PhoneLoginUtil {

    protected PhoneLoginUtil() {
    }

    /** Shows delete while phone has text. */
    public static void observePhone(EditText phone, ImageView delete) {
        // Passes a null show/hide icon, which the null check in the watcher allows.
        observePassword(phone, delete, null);
    }

    /** Shows delete and showOrHide while password has text. */
    public static void observePassword(EditText password, final ImageView delete, final ImageView showOrHide) {
        password.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not shift
                // as text comes and goes.
                int visibility = s.length() > 0 ? View.VISIBLE : View.INVISIBLE;
                delete.setVisibility(visibility);
                if (showOrHide != null) {
                    showOrHide.setVisibility(visibility);
                }
            }
        });
    }

    /** Shows the password in plain text when show, else hides it; the icon is selected while shown. */
    public static void showPwd(Activity activity, EditText password, ImageView showOrHide, boolean show) {
        password.setInputType(InputType.TYPE_CLASS_TEXT
                | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Moves the cursor back to the end of the text after the input type changes.
        password.setSelection(password.getText().length());
        showOrHide.setSelected(show);
    }
}
