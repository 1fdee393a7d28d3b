/*
 * Reports a failed share with its share type code and a message text.
 */
package com.welvalix.converter.third.share;

public interface OnShareListener {
    void onShareFailed(int shareType, String msg);
}
