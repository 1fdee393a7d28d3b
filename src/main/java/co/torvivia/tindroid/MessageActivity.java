/*
 * Shows one chat topic, named by the "topic" extra, as plain text lines, and sends typed messages
 * to it through the shared Torvivia client from Cache. onCreate registers a listener that redraws
 * on data messages for this topic, then subscribes. Once the subscription succeeds it publishes
 * the "messg" extra, if one was given. showMessages rebuilds the whole text from the topic's
 * messages each time and marks the topic read only while the activity is resumed. The listener
 * stays registered until onDestroy removes it.
 */
package co.torvivia.tindroid;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welvalix.converter.R;
import com.welvalix.converter.databinding.TorviviaActivityMessagesBinding;

import a.a.a.Torvivia;
import co.torvivia.tindroid.media.VxCard;
import co.torvivia.tinodesdk.PromisedReply;
import co.torvivia.tinodesdk.Topic;
import co.torvivia.tinodesdk.model.MsgServerData;
import co.torvivia.tinodesdk.model.ServerMessage;

/**
 * 客服会话：话题的消息和发送框。extra "topic"为话题，"messg"为打开后先发送的消息
 */
public class MessageActivity extends AppCompatActivity {
    private Topic<VxCard, ?, ?, ?> mTopic;
    private TextView mMessages;
    private boolean mShown;

    /**
     * Receives data messages for every topic on the shared client. runOnUiThread moves the redraw
     * onto the UI thread, whatever thread delivers the message.
     */
    private final Torvivia.EventListener mListener = new Torvivia.EventListener() {
        @Override
        public void onDataMessage(MsgServerData data) {
            if (mTopic.getName().equals(data.topic)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessages();
                    }
                });
            }
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorviviaActivityMessagesBinding binding = TorviviaActivityMessagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mMessages = findViewById(R.id.tv_list);
        final EditText input = findViewById(R.id.et_input);

        Torvivia torvivia = Cache.getTorvivia();
        mTopic = torvivia.newTopic(getIntent().getStringExtra("topic"));
        // mTopic is assigned before the listener is added, so the listener never sees it null.
        torvivia.listeners.addListener(mListener);
        // Only a fresh start sends the "messg" extra. After recreation, savedInstanceState is
        // non-null and first is null, so the message is not published twice.
        final String first = savedInstanceState == null ? getIntent().getStringExtra("messg") : null;
        mTopic.subscribe().thenApply(new PromisedReply.SuccessListener<ServerMessage>() {
            @Override
            public PromisedReply<ServerMessage> onSuccess(ServerMessage result) {
                // Publishing waits for the subscribe to succeed, and null is returned when there
                // is nothing to send. No failure listener is given, so a failed subscribe sends
                // nothing.
                return TextUtils.isEmpty(first) ? null : mTopic.publish(first);
            }
        }, null);

        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so an empty or all-space entry sends nothing and leaves the
                // field as it is.
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    mTopic.publish(text);
                    input.setText("");
                }
            }
        });
        // Draws whatever the topic already holds before the subscribe completes. mShown is still
        // false here, so nothing is marked read.
        showMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mShown is true only between onResume and onPause, which is the only time showMessages
        // marks the topic read.
        mShown = true;
        showMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mShown = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared client outlives this activity, so the listener is removed here to stop it
        // redrawing a destroyed screen.
        Cache.getTorvivia().listeners.removeListener(mListener);
    }

    /** 显示全部消息，页面在前台时记为已读 */
    private void showMessages() {
        StringBuilder text = new StringBuilder();
        for (MsgServerData data : mTopic.getMessages()) {
            // A message whose sender equals the topic name is labeled as the service side; every
            // other message is labeled as the user's.
            text.append(mTopic.getName().equals(data.from) ? "客服：" : "我：").append(data.content).append('\n');
        }
        mMessages.setText(text);
        if (mShown) {
            mTopic.markRead();
        }
    }
}
