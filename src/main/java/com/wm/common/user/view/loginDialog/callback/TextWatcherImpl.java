/*
 * Implements all three TextWatcher methods as empty bodies, so anonymous watchers such as
 * PhoneLoginUtil's need to override only afterTextChanged.
 */
package com.wm.common.user.view.loginDialog.callback;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that does nothing, for listeners that override only what they need. */
public class TextWatcherImpl implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
