/*
 * Shared helpers for the chat: the top activity, the user name shown in chat, and the
 * unread-message notification that opens MessageActivity on the default topic.
 */
package co.torvivia.tindroid;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.ActivityUtils;

public class TinUtils {
    static final String CHANNEL_ID = "tindroid_messages";
    static final int NOTIFICATION_ID = 1;

    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * 客服里显示的用户名
     */
    public static String createUserName() {
        // Joins the label and the id with a dash, e.g. "App-1234". This is the same name that
        // TinUser and UiUtils use.
        return Tindroid.getAppLabel() + "-" + Tindroid.getAnzhuoID();
    }

    /**
     * 通知有未读的客服消息，点击打开客服
     */
    public static void notifyNewMessage() {
        Context context = Tindroid.getContext();
        // Notification channels exist only from Android O on. Creating the channel on every call
        // under the same id means a channel is always there to post to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, Tindroid.getAppLabel(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        Intent intent = new Intent(context, MessageActivity.class)
                .putExtra("topic", Tindroid.getDefaultImID())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int unread = Tindroid.getInstance().getUnreadCount();
        // The fixed NOTIFICATION_ID makes each call replace the previous notification; with 3
        // unread, both the text and the badge number show 3. Newer Android requires an explicit
        // mutability flag on PendingIntents, hence FLAG_IMMUTABLE.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(Tindroid.getAppLabel())
                .setContentText("您有" + unread + "条新的客服消息")
                .setNumber(unread)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
