/*
 * Sets the launcher icon's unread count by broadcasting BADGE_COUNT_UPDATE with the count, the
 * package and the launcher activity's class. Only launchers that listen for this broadcast show
 * the count.
 */
package co.torvivia.tindroid.badge;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标未读数，以启动器的角标广播设置
 */
public class BadgeNumberManager {
    private final Context mContext;

    private BadgeNumberManager(Context context) {
        // Keeps the application context, so an activity passed to from() is not held.
        mContext = context.getApplicationContext();
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        Intent launch = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", number)
                .putExtra("badge_count_package_name", mContext.getPackageName())
                .putExtra("badge_count_class_name", launch == null || launch.getComponent() == null ? null
                        : launch.getComponent().getClassName());
        mContext.sendBroadcast(intent);
    }
}
