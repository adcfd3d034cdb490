/*
 * Exposes one static check, callable from Java as a static method, built on
 * NotificationManagerCompat's per-app notification setting.
 */
package checks

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationCheck {
    /**
     * Notifications are suppressed while the user has turned them off for the app.
     */
    @JvmStatic
    fun isSuppressed(context: Context): Boolean =
        !NotificationManagerCompat.from(context).areNotificationsEnabled()
}
