// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a presence
// notice; on "me", what "msg" tells of a new message in topic src that the client is not
// subscribed to.
package co.torvivia.tinodesdk.model;

public class MsgServerPres {
    public String topic;
    public String src;
    public String what;
    public int seq;
}
