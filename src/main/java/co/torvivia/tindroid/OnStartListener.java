/*
 * Callback for the outcome of starting the chat: success, or the exception that stopped it.
 */
package co.torvivia.tindroid;

/**
 * 客服启动结果
 */
public interface OnStartListener {
    void onSuccess();

    void onError(Exception e);
}
