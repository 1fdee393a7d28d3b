// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a message
// published to a topic.
package co.torvivia.tinodesdk.model;

public class MsgServerData {
    public String topic;
    public String from;
    public int seq;
    public String content;
}
