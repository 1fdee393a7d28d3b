// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a client's
// account message, sent as {"acc": {...}}.
package co.torvivia.tinodesdk.model;

public class ClientMessage<Pu, Pr> {
    public MsgClientAcc<Pu, Pr> acc;

    public ClientMessage(MsgClientAcc<Pu, Pr> acc) {
        this.acc = acc;
    }
}
