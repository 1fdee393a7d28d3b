// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: a topic (here the
// chat with one peer, or "me"), its messages, its unread count and its public description.
package co.torvivia.tinodesdk;

import java.util.ArrayList;
import java.util.List;

import a.a.a.Torvivia;
import co.torvivia.tinodesdk.model.MetaSetDesc;
import co.torvivia.tinodesdk.model.MsgServerData;
import co.torvivia.tinodesdk.model.MsgServerPres;
import co.torvivia.tinodesdk.model.ServerMessage;

public class Topic<DP, DR, SP, SR> {
    private final Torvivia mTorvivia;
    private final String mName;
    private final List<MsgServerData> mMessages = new ArrayList<>();
    private int mSeq;
    private int mRead;
    private volatile DP mPub;

    public Topic(Torvivia torvivia, String name) {
        mTorvivia = torvivia;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** Messages the server holds past the last one read here. */
    public synchronized int getUnread() {
        return mSeq - mRead;
    }

    public DP getPub() {
        return mPub;
    }

    public void setPub(DP pub) {
        mPub = pub;
    }

    public synchronized List<MsgServerData> getMessages() {
        return new ArrayList<>(mMessages);
    }

    public synchronized void markRead() {
        mRead = mSeq;
    }

    /** Subscribes; the server then sends the topic's description and messages. */
    public PromisedReply<ServerMessage> subscribe() {
        return mTorvivia.request("sub", "topic", mName).thenApply(
                new PromisedReply.SuccessListener<ServerMessage>() {
                    @Override
                    public PromisedReply<ServerMessage> onSuccess(ServerMessage result) {
                        mTorvivia.topicSubscribed(Topic.this);
                        return null;
                    }
                }, null);
    }

    public PromisedReply<ServerMessage> publish(String content) {
        return mTorvivia.request("pub", "topic", mName, "content", content);
    }

    public PromisedReply<ServerMessage> setDescription(final DP pub) {
        return mTorvivia.request("set", "topic", mName, "desc", new MetaSetDesc<>(pub, null)).thenApply(
                new PromisedReply.SuccessListener<ServerMessage>() {
                    @Override
                    public PromisedReply<ServerMessage> onSuccess(ServerMessage result) {
                        mPub = pub;
                        return null;
                    }
                }, null);
    }

    /** A message of this topic; the client's own count as read. */
    public synchronized void routeData(MsgServerData data, boolean own) {
        int last = mMessages.isEmpty() ? 0 : mMessages.get(mMessages.size() - 1).seq;
        if (data.seq > last) {
            mMessages.add(data);
        }
        mSeq = Math.max(mSeq, data.seq);
        if (own) {
            mRead = Math.max(mRead, data.seq);
        }
    }

    /** News of a message in this topic while not subscribed to it. */
    public synchronized void routePres(MsgServerPres pres) {
        mSeq = Math.max(mSeq, pres.seq);
    }
}
