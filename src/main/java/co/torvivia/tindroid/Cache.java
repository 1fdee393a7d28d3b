/*
 * Keeps one Torvivia client for the process, created on first use over the BaseDb store with
 * VxCard as the card type, and passed once to Tindroid.retainTorviviaCache. invalidate only
 * disconnects the client and leaves the instance in place, so the next getTorvivia returns the
 * same client. attachMeTopic adds the listener, when one is given, before subscribing to "me".
 */
package co.torvivia.tindroid;

import a.a.a.Torvivia;
import co.torvivia.tindroid.db.BaseDb;
import co.torvivia.tindroid.media.VxCard;
import co.torvivia.tinodesdk.PromisedReply;
import co.torvivia.tinodesdk.model.ServerMessage;

/**
 * 持有Torvivia实例
 */
public class Cache {
    static Torvivia sTorvivia;

    public static synchronized Torvivia getTorvivia() {
        if (sTorvivia == null) {
            sTorvivia = new Torvivia(BaseDb.getInstance(), VxCard.class);
            Tindroid.retainTorviviaCache(sTorvivia);
        }
        return sTorvivia;
    }

    /**
     * 断开连接，下次启动重新连接和登录
     */
    public static void invalidate() {
        if (sTorvivia != null) {
            sTorvivia.disconnect(false);
        }
    }

    /**
     * 订阅自己的"me"话题
     */
    public static PromisedReply<ServerMessage> attachMeTopic(Torvivia.EventListener listener) {
        if (listener != null) {
            getTorvivia().listeners.addListener(listener);
        }
        return getTorvivia().newTopic("me").subscribe();
    }
}
