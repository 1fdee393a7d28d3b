/*
 * Sets the user's card on the given "me" topic to the chat user name and the avatar. A failure is
 * only logged.
 */
package co.torvivia.tindroid;

import android.app.Activity;
import android.graphics.Bitmap;

import co.torvivia.tindroid.media.VxCard;
import co.torvivia.tinodesdk.PromisedReply;
import co.torvivia.tinodesdk.Topic;
import co.torvivia.tinodesdk.model.ServerMessage;

public class UiUtils {
    /**
     * 更新客服里自己的用户名和头像
     */
    public static void updateAvatar(Activity activity, Topic<VxCard, ?, ?, ?> me, Bitmap avatar) {
        // The avatar may be null, in which case the VxCard carries only the name.
        me.setDescription(new VxCard(TinUtils.createUserName(), avatar)).thenCatch(
                new PromisedReply.FailureListener<ServerMessage>() {
                    @Override
                    public <E extends Exception> PromisedReply<ServerMessage> onFailure(E err) {
                        TLog.w(Tindroid.TAG, "updateAvatar failed", err);
                        return null;
                    }
                });
    }
}
