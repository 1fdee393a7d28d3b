// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: the client's
// core, with only the members the app calls. It connects over a websocket (OkHttp) to
// ws[s]://HOST/v0/channels and speaks Tinode's JSON messages: it sends hi, login, acc, sub, pub
// and set, and reads the server's ctrl (the answer to a message of the same id), meta, data and
// pres.
package a.a.a;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import co.torvivia.tinodesdk.NotConnectedException;
import co.torvivia.tinodesdk.PromisedReply;
import co.torvivia.tinodesdk.ServerResponseException;
import co.torvivia.tinodesdk.Topic;
import co.torvivia.tinodesdk.model.AuthScheme;
import co.torvivia.tinodesdk.model.MsgServerData;
import co.torvivia.tinodesdk.model.MsgServerPres;
import co.torvivia.tinodesdk.model.Pair;
import co.torvivia.tinodesdk.model.ServerMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class Torvivia {
    private static final String PROTOCOL_VERSION = "0.22";

    public final ListenerNotifier listeners = new ListenerNotifier();

    private final TopicStore mStore;
    private final Class<?> mPubType;
    private final Gson mGson = new Gson();
    private final OkHttpClient mClient = new OkHttpClient();
    private final Map<String, PromisedReply<ServerMessage>> mFutures = new ConcurrentHashMap<>();
    private final Map<String, Topic> mTopics = new ConcurrentHashMap<>();
    private final AtomicInteger mNextId = new AtomicInteger();
    private volatile WebSocket mSocket;
    private volatile boolean mConnected;
    private volatile boolean mAuthenticated;
    private String mServerHost;
    private boolean mUseTls = true;
    private String mMyUid;
    private String mAuthToken;
    private String mDeviceToken;

    /** pubType is the class of the topics' public descriptions. */
    public Torvivia(TopicStore store, Class<?> pubType) {
        mStore = store;
        mPubType = pubType;
    }

    public void setServerHost(String host) {
        mServerHost = host;
    }

    public String getServerHost() {
        return mServerHost;
    }

    public void setUseTls(boolean useTls) {
        mUseTls = useTls;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isAuthenticated() {
        return mAuthenticated;
    }

    /** Opens the websocket and says hi; the promise settles with the server's answer. */
    public synchronized PromisedReply<ServerMessage> connect(String host, boolean useTls, boolean background) {
        if (mConnected) {
            return new PromisedReply<>((ServerMessage) null);
        }
        mServerHost = host;
        mUseTls = useTls;
        final String id = getNextId();
        PromisedReply<ServerMessage> hi = new PromisedReply<>();
        mFutures.put(id, hi);
        Request request = new Request.Builder().url((useTls ? "wss://" : "ws://") + host + "/v0/channels").build();
        mSocket = mClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                mConnected = true;
                // The hi carries only id, ver and dev here, whereas Tinode's SDK also sends its
                // user agent and language.
                Map<String, Object> body = new HashMap<>();
                body.put("id", id);
                body.put("ver", PROTOCOL_VERSION);
                body.put("dev", mDeviceToken);
                socket.send(mGson.toJson(Collections.singletonMap("hi", body)));
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                dispatch(mGson.fromJson(text, ServerMessage.class));
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                closed(socket, reason);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                closed(socket, String.valueOf(t.getMessage()));
            }
        });
        return hi;
    }

    /** Connects again to the last host and logs in again with the session's token. */
    public void reconnect(boolean interactive, boolean reset, boolean background) {
        connect(mServerHost, mUseTls, background).thenApply(new PromisedReply.SuccessListener<ServerMessage>() {
            @Override
            public PromisedReply<ServerMessage> onSuccess(ServerMessage result) {
                return mAuthToken == null ? null : login("token", mAuthToken);
            }
        }, null);
    }

    public void disconnect(boolean fromServer) {
        WebSocket socket = mSocket;
        if (socket != null) {
            socket.close(1000, null);
            closed(socket, "disconnected");
        }
    }

    public PromisedReply<ServerMessage> loginBasic(String login, String password) {
        return login("basic", AuthScheme.encodeBasicToken(login, password));
    }

    private PromisedReply<ServerMessage> login(String scheme, String secret) {
        return request("login", "scheme", scheme, "secret", secret).thenApply(
                new PromisedReply.SuccessListener<ServerMessage>() {
                    @Override
                    public PromisedReply<ServerMessage> onSuccess(ServerMessage msg) {
                        loginSuccessful(msg);
                        return null;
                    }
                }, null);
    }

    void loginSuccessful(ServerMessage msg) {
        mMyUid = msg.ctrl.getStringParam("user");
        mAuthToken = msg.ctrl.getStringParam("token");
        mAuthenticated = true;
        mStore.setMyUid(mMyUid);
        for (EventListener l : listeners.mListeners) {
            l.onLogin(msg.ctrl.code, msg.ctrl.text);
        }
    }

    /** The headers that authenticate plain HTTP requests to the chat server. */
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Only the auth token goes into the headers here, whereas Tinode's SDK also adds its API
        // key as X-Tinode-APIKey.
        if (mAuthToken != null) {
            headers.put("X-Tinode-Auth", "Token " + mAuthToken);
        }
        return headers;
    }

    /** Hands the push token to the server, now if connected, else with the next hi. */
    public void updateFcmToken(String token) {
        mDeviceToken = token;
        if (mConnected) {
            request("hi", "ver", PROTOCOL_VERSION, "dev", token);
        }
    }

    public String getNextId() {
        return String.valueOf(mNextId.incrementAndGet());
    }

    /** Sends {what: {id, fields...}}; the promise settles with the server's answer. */
    public PromisedReply<ServerMessage> request(String what, Object... fields) {
        String id = getNextId();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("id", id);
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], fields[i + 1]);
        }
        return sendWithPromise(Collections.singletonMap(what, body), id);
    }

    public PromisedReply<ServerMessage> sendWithPromise(Object message, String id) {
        PromisedReply<ServerMessage> reply = new PromisedReply<>();
        mFutures.put(id, reply);
        WebSocket socket = mSocket;
        if (!mConnected || socket == null || !socket.send(mGson.toJson(message))) {
            mFutures.remove(id);
            reply.reject(new NotConnectedException("not connected"));
        }
        return reply;
    }

    public Topic getTopic(String name) {
        return mTopics.get(name);
    }

    /** The topic of that name, made when there is none yet. */
    public Topic newTopic(String name) {
        Topic topic = mTopics.get(name);
        if (topic == null) {
            topic = new Topic(this, name);
            mTopics.put(name, topic);
        }
        return topic;
    }

    public Topic getMeTopic() {
        return getTopic("me");
    }

    public Pair<Topic, TopicStore.StoredTopic> getTopicStoreByName(String name) {
        TopicStore.StoredTopic stored = mStore.getTopic(name);
        return stored == null ? null : new Pair<>(mTopics.get(name), stored);
    }

    /** Called by a topic once the server accepted its subscription. */
    public void topicSubscribed(Topic topic) {
        mStore.addTopic(topic.getName());
    }

    /** Forgets the topics and the account. */
    public void clear() {
        mTopics.clear();
        mMyUid = null;
        mAuthToken = null;
        mAuthenticated = false;
    }

    @SuppressWarnings("unchecked")
    private void dispatch(ServerMessage msg) {
        if (msg.ctrl != null) {
            PromisedReply<ServerMessage> reply = msg.ctrl.id == null ? null : mFutures.remove(msg.ctrl.id);
            if (reply == null) {
                return;
            }
            if (msg.ctrl.code >= 300) {
                reply.reject(new ServerResponseException(msg.ctrl.text, msg.ctrl.getStringParam("what")));
            } else {
                reply.resolve(msg);
            }
        } else if (msg.meta != null && msg.meta.desc != null && msg.meta.desc.has("public")) {
            newTopic(msg.meta.topic).setPub(mGson.fromJson(msg.meta.desc.get("public"), mPubType));
        } else if (msg.data != null) {
            newTopic(msg.data.topic).routeData(msg.data, msg.data.from == null || msg.data.from.equals(mMyUid));
            for (EventListener l : listeners.mListeners) {
                l.onDataMessage(msg.data);
            }
        } else if (msg.pres != null) {
            if ("msg".equals(msg.pres.what) && msg.pres.src != null) {
                newTopic(msg.pres.src).routePres(msg.pres);
            }
            for (EventListener l : listeners.mListeners) {
                l.onPresMessage(msg.pres);
            }
        }
    }

    private void closed(WebSocket socket, String reason) {
        if (socket != mSocket) {
            return;
        }
        // Pending requests are rejected, but no listener hears of the disconnect here, whereas
        // Tinode's SDK notifies its listeners through onDisconnect.
        mSocket = null;
        mConnected = false;
        mAuthenticated = false;
        for (String id : mFutures.keySet()) {
            PromisedReply<ServerMessage> reply = mFutures.remove(id);
            if (reply != null) {
                reply.reject(new NotConnectedException(reason));
            }
        }
    }

    public static class ListenerNotifier {
        private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();

        public void addListener(EventListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public void removeListener(EventListener listener) {
            mListeners.remove(listener);
        }
    }

    /** What the app hears of the server; each method does nothing unless overridden. */
    public static class EventListener {
        public void onLogin(int code, String text) {
        }

        public void onDataMessage(MsgServerData data) {
        }

        public void onPresMessage(MsgServerPres pres) {
        }
    }
}
