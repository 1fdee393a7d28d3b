/*
 * Input filter that caps the text at a byte budget, counting each char as 1, 2 or 3 bytes by its
 * code value. It totals the bytes of the inserted chars and of the dest chars outside the replaced
 * range. It then accepts, rejects or truncates the insertion.
 */
package com.welvalix.converter.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class Utf8ByteLengthFilter implements InputFilter {
    private final int mMaxBytes;

    public Utf8ByteLengthFilter(int maxBytes) {
        mMaxBytes = maxBytes;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int srcByteCount = 0;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            srcByteCount += (c < 0x80) ? 1 : (c < 0x800) ? 2 : 3;
        }

        int destByteCount = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                char c = dest.charAt(i);
                destByteCount += (c < 0x80) ? 1 : (c < 0x800) ? 2 : 3;
            }
        }

        // Example: with a budget of 10, kept text of 8 bytes and two inserted 2-byte chars,
        // remaining is 2. The loop keeps the first char and cuts at the second. Returning null
        // accepts the insertion unchanged.
        int remaining = mMaxBytes - destByteCount;
        if (remaining <= 0) {
            return "";
        } else if (remaining >= srcByteCount) {
            return null;
        } else {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                remaining -= (c < 0x80) ? 1 : (c < 0x800) ? 2 : 3;
                if (remaining < 0) {
                    return source.subSequence(start, i);
                }
            }
            return null;
        }
    }
}
