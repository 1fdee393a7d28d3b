/*
 * Stores the chat account's uid and the known topic names in the private "tindroid_db" shared
 * preferences, serving as the TopicStore for the Torvivia client. Each topic is a boolean under
 * "topic:" plus its name. All writes use apply, so they reach disk in the background.
 */
package co.torvivia.tindroid.db;

import android.content.Context;
import android.content.SharedPreferences;

import a.a.a.TopicStore;
import co.torvivia.tindroid.Tindroid;

/**
 * 本地保存客服账号和订阅过的话题
 */
public class BaseDb implements TopicStore {
    private static final String KEY_UID = "uid";
    private static final String TOPIC = "topic:";
    private static BaseDb sInstance;

    public static synchronized BaseDb getInstance() {
        if (sInstance == null) {
            sInstance = new BaseDb();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return Tindroid.getContext().getSharedPreferences("tindroid_db", Context.MODE_PRIVATE);
    }

    /**
     * 已经有登录过的账号
     */
    public boolean isReady() {
        return prefs().getString(KEY_UID, null) != null;
    }

    /**
     * Clears the uid as well as the topics, so isReady is false afterwards.
     */
    public void deleteAll() {
        prefs().edit().clear().apply();
    }

    @Override
    public void setMyUid(String uid) {
        prefs().edit().putString(KEY_UID, uid).apply();
    }

    @Override
    public StoredTopic getTopic(String name) {
        // contains tells a topic that was never added, which returns null, apart from one stored
        // as false.
        return prefs().contains(TOPIC + name) ? new StoredTopic(name, prefs().getBoolean(TOPIC + name, false)) : null;
    }

    @Override
    public void addTopic(String name) {
        // Adding a topic again resets its flag to false.
        prefs().edit().putBoolean(TOPIC + name, false).apply();
    }
}
