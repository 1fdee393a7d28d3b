/*
 * Removes every notification this app has posted, using the context that Tindroid provides.
 */
package co.torvivia.tindroid;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {
    public static void cancelAll() {
        NotificationManagerCompat.from(Tindroid.getContext()).cancelAll();
    }
}
