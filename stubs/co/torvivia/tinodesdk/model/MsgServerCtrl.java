// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: the server's
// answer to the client's message of the same id.
package co.torvivia.tinodesdk.model;

import java.util.Map;

public class MsgServerCtrl {
    public String id;
    public String topic;
    public int code;
    public String text;
    public Map<String, Object> params;

    public String getStringParam(String key) {
        return params == null || params.get(key) == null ? null : params.get(key).toString();
    }
}
