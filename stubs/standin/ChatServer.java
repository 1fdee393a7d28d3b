// Stand-in for the customer-service chat server (a Tinode server), which can't be had here: a
// websocket server (Java-WebSocket) on 127.0.0.1 that speaks Tinode's JSON messages. It keeps
// accounts, topics and messages in memory: hi, login (basic or token; a wrong one is refused with
// reason "auth"), acc (a new account, logged in at once; refused with reason "email" when the
// address is taken),
// sub (answers with the topic's description and messages), pub and set. A topic "usrX" is the
// chat between its subscriber and user usrX; a message reaches each party's sessions as data when
// subscribed to it, else as pres "msg" on "me". The app reaches it through Tindroid's
// setServer("127.0.0.1:PORT", false). Run: java standin.ChatServer PORT
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public final class ChatServer extends WebSocketServer {

    /** An account: its uid ("usr" and a number), password, email and public description. */
    private static final class User {
        String uid;
        String password;
        String email;
        JsonElement pub;
    }

    /** One connection: the user it logged in as and the topics it subscribed to. */
    private static final class Session {
        String uid;
        final Set<String> subs = new HashSet<>();
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<JsonObject>> topics = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private ChatServer(InetSocketAddress address) {
        super(address);
        setReuseAddr(true);
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static ChatServer start(int port) throws InterruptedException {
        ChatServer server = new ChatServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server.start();
        server.started.await();
        return server;
    }

    public static void main(String[] args) throws InterruptedException {
        ChatServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8978);
        System.out.println("Chat stand-in server at " + server.address());
    }

    /** The host to give Tindroid's setServer, with TLS off. */
    public String address() {
        return "127.0.0.1:" + getPort();
    }

    /** Sends a message from user "from" to user "to", as the agent's client would. */
    public synchronized void publish(String from, String to, String content) {
        deliver(from, to, content);
    }

    /** The messages of the chat between two users, oldest first. */
    public synchronized List<String> messages(String uid, String peer) {
        List<String> contents = new ArrayList<>();
        for (JsonObject data : topics.getOrDefault(topicKey(uid, peer), new ArrayList<>())) {
            contents.add(data.get("content").getAsString());
        }
        return contents;
    }

    /** The uid of the account with that login, or null. */
    public synchronized String uid(String login) {
        User user = users.get(login);
        return user == null ? null : user.uid;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
        String what = msg.keySet().iterator().next();
        JsonObject body = msg.getAsJsonObject(what);
        String id = body.has("id") ? body.get("id").getAsString() : null;
        Session session = conn.getAttachment();
        if (what.equals("hi")) {
            // Tinode's hi reply also carries build and sid params. Only ver is sent here.
            ctrl(conn, id, null, 201, "created", "ver", "0.22");
        } else if (what.equals("login")) {
            String uid = null;
            if (body.get("scheme").getAsString().equals("token")) {
                uid = tokens.get(body.get("secret").getAsString());
            } else {
                String[] secret = decodeBasic(body.get("secret").getAsString());
                User user = users.get(secret[0]);
                if (user != null && user.password.equals(secret[1])) {
                    uid = user.uid;
                }
            }
            if (uid == null) {
                ctrl(conn, id, null, 401, "authentication failed", "what", "auth");
            } else {
                loggedIn(conn, session, id, 200, uid);
            }
        } else if (what.equals("acc")) {
            String[] secret = decodeBasic(body.get("secret").getAsString());
            String email = null;
            for (JsonElement cred : body.has("cred") ? body.getAsJsonArray("cred") : new JsonArray()) {
                if (cred.getAsJsonObject().get("meth").getAsString().equals("email")) {
                    email = cred.getAsJsonObject().get("val").getAsString();
                }
            }
            for (User other : users.values()) {
                if (email != null && email.equals(other.email)) {
                    ctrl(conn, id, null, 409, "duplicate credential", "what", "email");
                    return;
                }
            }
            if (users.containsKey(secret[0])) {
                ctrl(conn, id, null, 409, "duplicate credential", "what", "auth");
                return;
            }
            User user = new User();
            // Uids here are usr plus a running count. Tinode makes them from an encoded 64-bit id,
            // so these are shorter and follow the order of sign-up.
            user.uid = "usr" + (users.size() + 1);
            user.password = secret[1];
            user.email = email;
            user.pub = body.has("desc") ? body.getAsJsonObject("desc").get("public") : null;
            users.put(secret[0], user);
            // Tinode logs a new account in only when acc sets login to true. Here every account
            // that is created is logged in at once.
            loggedIn(conn, session, id, 201, user.uid);
        } else if (session.uid == null) {
            ctrl(conn, id, null, 401, "authentication required", "what", "auth");
        } else if (what.equals("sub")) {
            String topic = body.get("topic").getAsString();
            session.subs.add(topic);
            ctrl(conn, id, topic, 200, "ok");
            // The sub's get query is ignored, so the description and every stored message are
            // always sent. Tinode sends meta and data only for what get asks.
            User described = userByUid(topic.equals("me") ? session.uid : topic);
            if (described != null && described.pub != null) {
                JsonObject desc = new JsonObject();
                desc.add("public", described.pub);
                send(conn, "meta", object("topic", topic), "desc", desc);
            }
            if (!topic.equals("me")) {
                for (JsonObject data : topics.getOrDefault(topicKey(session.uid, topic), new ArrayList<>())) {
                    JsonObject copy = data.deepCopy();
                    copy.addProperty("topic", topic);
                    send(conn, "data", copy);
                }
            }
        } else if (what.equals("pub")) {
            String topic = body.get("topic").getAsString();
            int seq = deliver(session.uid, topic, body.get("content").getAsString());
            ctrl(conn, id, topic, 202, "accepted", "seq", seq);
        } else if (what.equals("set")) {
            User user = userByUid(session.uid);
            // Only desc.public on me is applied. Any other part of a set, or a set on another
            // topic, is acknowledged with 200 and dropped, unlike Tinode.
            if (body.get("topic").getAsString().equals("me") && body.has("desc")) {
                user.pub = body.getAsJsonObject("desc").get("public");
            }
            ctrl(conn, id, body.get("topic").getAsString(), 200, "ok");
        } else {
            // Other Tinode verbs, such as get, leave, note and del, get 501 here.
            ctrl(conn, id, null, 501, "not implemented", "what", what);
        }
    }

    private void loggedIn(WebSocket conn, Session session, String id, int code, String uid) {
        session.uid = uid;
        // The token is a random UUID that never lapses. The reply has neither the expires param
        // nor the authlvl that Tinode's login reply carries.
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        ctrl(conn, id, null, code, "ok", "user", uid, "token", token);
    }

    /** Stores the message and hands it to both parties' sessions; returns its seq. */
    private int deliver(String from, String to, String content) {
        List<JsonObject> messages = topics.computeIfAbsent(topicKey(from, to), k -> new ArrayList<>());
        JsonObject data = object("from", from, "seq", messages.size() + 1, "content", content);
        messages.add(data);
        for (WebSocket conn : getConnections()) {
            Session session = conn.getAttachment();
            String view = from.equals(session.uid) ? to : to.equals(session.uid) ? from : null;
            if (view == null) {
                continue;
            }
            if (session.subs.contains(view)) {
                JsonObject copy = data.deepCopy();
                copy.addProperty("topic", view);
                send(conn, "data", copy);
            } else if (session.subs.contains("me")) {
                send(conn, "pres", object("topic", "me", "src", view, "what", "msg", "seq", messages.size()));
            }
        }
        return messages.size();
    }

    private User userByUid(String uid) {
        for (User user : users.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    private static String topicKey(String uid, String peer) {
        return uid.compareTo(peer) < 0 ? uid + ":" + peer : peer + ":" + uid;
    }

    private static String[] decodeBasic(String secret) {
        String text = new String(Base64.getDecoder().decode(secret), StandardCharsets.UTF_8);
        int colon = text.indexOf(':');
        return new String[]{text.substring(0, colon), text.substring(colon + 1)};
    }

    private static void ctrl(WebSocket conn, String id, String topic, int code, String text, Object... params) {
        // Tinode stamps ctrl and data messages with a ts field. None is set here.
        JsonObject ctrl = object("id", id, "topic", topic, "code", code, "text", text);
        if (params.length > 0) {
            ctrl.add("params", object(params));
        }
        send(conn, "ctrl", ctrl);
    }

    private static void send(WebSocket conn, String what, JsonObject body, Object... more) {
        for (int i = 0; i < more.length; i += 2) {
            body.add((String) more[i], (JsonElement) more[i + 1]);
        }
        JsonObject msg = new JsonObject();
        msg.add(what, body);
        if (conn.isOpen()) {
            conn.send(msg.toString());
        }
    }

    private static JsonObject object(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Number) {
                object.addProperty((String) pairs[i], (Number) value);
            } else if (value != null) {
                object.addProperty((String) pairs[i], value.toString());
            }
        }
        return object;
    }
}
