package com.wm.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An in-app keyboard for password fields, so that no system or third-party input method sees what
 * is typed. It is built into keyboardPlace, below the fields (shield), and shows while one of its
 * fields has focus; a tap on root hides it.
 */
public final class SafeKeyboard implements View.OnFocusChangeListener, View.OnClickListener {

    private LinearLayout keyboardPlace;
    private EditText current;

    public SafeKeyboard(Context context, LinearLayout keyboardPlace, View root, View shield, SafeKeyboardConfig config) {
        this.keyboardPlace = keyboardPlace;
        keyboardPlace.setOrientation(LinearLayout.VERTICAL);
        keyboardPlace.setVisibility(View.GONE);
        for (int i = 0; i < config.rows.length; i++) {
            LinearLayout row = new LinearLayout(context);
            for (char key : config.rows[i].toCharArray()) {
                addKey(context, row, String.valueOf(key));
            }
            if (i == config.rows.length - 1) {
                addKey(context, row, "⌫");
                addKey(context, row, "✓");
            }
            keyboardPlace.addView(row);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
    }

    private void addKey(Context context, LinearLayout row, String key) {
        Button button = new Button(context);
        button.setText(key);
        button.setAllCaps(false);
        button.setOnClickListener(this);
        row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    public void putEditText(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && keyboardPlace != null) {
            current = (EditText) v;
            keyboardPlace.setVisibility(View.VISIBLE);
        } else if (!hasFocus && v == current) {
            current = null;
            hideKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        if (current == null) {
            return;
        }
        int start = Math.max(current.getSelectionStart(), 0);
        int end = Math.max(current.getSelectionEnd(), 0);
        if ("✓".equals(key)) {
            hideKeyboard();
        } else if ("⌫".equals(key)) {
            if (start != end) {
                current.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                current.getText().delete(start - 1, start);
            }
        } else {
            current.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    /** Whether the keyboard is still shown and needs closing by hand; hideNow closes it at once. */
    public boolean stillNeedOptManually(boolean hideNow) {
        boolean shown = keyboardPlace != null && keyboardPlace.getVisibility() == View.VISIBLE;
        if (shown && hideNow) {
            hideKeyboard();
        }
        return shown;
    }

    public void hideKeyboard() {
        if (keyboardPlace != null) {
            keyboardPlace.setVisibility(View.GONE);
        }
    }

    public void release() {
        if (keyboardPlace != null) {
            keyboardPlace.removeAllViews();
        }
        keyboardPlace = null;
        current = null;
    }
}
