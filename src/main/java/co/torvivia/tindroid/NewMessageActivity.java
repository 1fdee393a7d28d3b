/*
 * Lets the user type a first message when no chat exists yet. A non-empty, trimmed message is
 * handed to Tindroid.sStart through setPreSendMsg and start, and this screen then closes.
 */
package co.torvivia.tindroid;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.welvalix.converter.R;
import com.welvalix.converter.databinding.NewTorviviaActivityMessagesBinding;

/**
 * 还没有客服会话时的页面：输入第一条消息，发送后开始会话
 */
public class NewMessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewTorviviaActivityMessagesBinding binding = NewTorviviaActivityMessagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvTitle.setText(Tindroid.getAppLabel());
        final EditText input = findViewById(R.id.et_input);
        findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    // The text goes to the start call rather than being published here. finish()
                    // keeps this screen off the back stack once the message is handed on.
                    Tindroid.sStart.setPreSendMsg(text).start(NewMessageActivity.this);
                    finish();
                }
            }
        });
    }
}
