package com.wm.common.widget;

/** The keys of a {@link SafeKeyboard}, one string a row. */
public final class SafeKeyboardConfig {

    final String[] rows;

    private SafeKeyboardConfig(String... rows) {
        this.rows = rows;
    }

    /** Digits, then the letters in keyboard order. */
    public static SafeKeyboardConfig getDefaultConfig() {
        return new SafeKeyboardConfig("1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm");
    }
}
