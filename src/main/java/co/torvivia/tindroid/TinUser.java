/*
 * Builds this device's chat account. Login and password are read from the default shared
 * preferences; when either is missing, both are made anew and stored, so later starts reuse them.
 * The display name and email are derived again on each create, and getAvatar draws the app icon
 * into a bitmap.
 */
package co.torvivia.tindroid;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import java.util.UUID;

/**
 * 本机的客服账号：第一次创建后保存，之后每次启动用同一个账号登录
 */
public class TinUser {
    public String login;
    public String password;
    public String fullName;
    public String email;

    public static TinUser create() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Tindroid.getContext());
        TinUser user = new TinUser();
        user.login = prefs.getString("tin_login", null);
        user.password = prefs.getString("tin_password", null);
        if (user.login == null || user.password == null) {
            String id = Tindroid.getAnzhuoID();
            // Non-alphanumeric characters are stripped, so an id "ab-12:CD" gives the login
            // "tinab12CD". With no id, a random UUID is used with its dashes removed.
            user.login = "tin" + (TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id).replaceAll("[^A-Za-z0-9]", "");
            user.password = UUID.randomUUID().toString();
            prefs.edit().putString("tin_login", user.login).putString("tin_password", user.password).apply();
        }
        user.fullName = TinUtils.createUserName();
        // The email is login@packageName, rebuilt on every create rather than stored.
        user.email = user.login + "@" + Tindroid.getContext().getPackageName();
        return user;
    }

    /**
     * 头像：应用图标
     */
    public Bitmap getAvatar() {
        Drawable icon = Tindroid.getAppIcon();
        if (icon == null) {
            return null;
        }
        // A fixed 96 by 96 bitmap; setBounds stretches the icon to fill it whatever the icon's own
        // size.
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 96, 96);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
