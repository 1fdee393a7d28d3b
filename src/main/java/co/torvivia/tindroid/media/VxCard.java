/*
 * The public card sent to the chat server: the full name and, when an avatar is given, the avatar
 * as PNG bytes encoded in Base64.
 */
package co.torvivia.tindroid.media;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 用户的公开资料：名字和头像(PNG，Base64)
 */
public class VxCard {
    public String fn;
    public String photo;

    public VxCard(String fullName, Bitmap avatar) {
        fn = fullName;
        if (avatar != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so quality 100 has no effect. NO_WRAP keeps the Base64 on one line,
            // and photo stays null without an avatar.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
            photo = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }
}
