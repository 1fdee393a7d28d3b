// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: the server's
// refusal (a ctrl message with code 300 or above), with the reason the server gave.
package co.torvivia.tinodesdk;

public class ServerResponseException extends Exception {
    private final String mReason;

    public ServerResponseException(String text, String reason) {
        super(text);
        mReason = reason;
    }

    public String getReason() {
        return mReason;
    }
}
