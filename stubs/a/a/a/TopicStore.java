// Stand-in for the chat SDK (a fork of Tinode's Java SDK), not served anywhere: where the SDK
// keeps the account and the topics it subscribed to; the app hands it in (db.BaseDb).
package a.a.a;

public interface TopicStore {
    void setMyUid(String uid);

    /** The stored topic of that name, or null. */
    StoredTopic getTopic(String name);

    void addTopic(String name);

    class StoredTopic {
        public final String name;
        private final boolean mDeleted;

        public StoredTopic(String name, boolean deleted) {
            this.name = name;
            mDeleted = deleted;
        }

        public boolean isDeleted() {
            return mDeleted;
        }
    }
}
