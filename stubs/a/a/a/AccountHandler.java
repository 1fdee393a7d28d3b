// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: completes the
// login that the server's answer to an {acc login:true} carries.
package a.a.a;

import co.torvivia.tinodesdk.PromisedReply;
import co.torvivia.tinodesdk.model.ServerMessage;

public class AccountHandler extends PromisedReply.SuccessListener<ServerMessage> {
    private final Torvivia mTorvivia;

    public AccountHandler(Torvivia torvivia) {
        mTorvivia = torvivia;
    }

    @Override
    public PromisedReply<ServerMessage> onSuccess(ServerMessage msg) {
        mTorvivia.loginSuccessful(msg);
        return null;
    }
}
