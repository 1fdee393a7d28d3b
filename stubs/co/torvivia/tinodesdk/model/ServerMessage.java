// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a message from
// the chat server, of which one part is set.
package co.torvivia.tinodesdk.model;

public class ServerMessage {
    public MsgServerCtrl ctrl;
    public MsgServerMeta meta;
    public MsgServerData data;
    public MsgServerPres pres;
}
