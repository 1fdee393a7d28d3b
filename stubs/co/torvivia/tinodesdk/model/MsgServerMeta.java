// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a topic's
// description, sent on subscribing.
package co.torvivia.tinodesdk.model;

import com.google.gson.JsonObject;

public class MsgServerMeta {
    public String id;
    public String topic;
    public JsonObject desc;
}
