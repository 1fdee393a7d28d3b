// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: the connection
// to the chat server is missing or was lost.
package co.torvivia.tinodesdk;

public class NotConnectedException extends Exception {
    public NotConnectedException(String message) {
        super(message);
    }
}
