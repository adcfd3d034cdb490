/*
 * Decides whether the privacy notice shows: true while under seven days have passed since the
 * package's first install time.
 */
package policy

import android.content.Context
import java.util.concurrent.TimeUnit

/**
 * The privacy-policy notice is shown during the first week after the app was installed.
 */
fun shouldShowPolicy(context: Context): Boolean {
    val installedAt = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
    return System.currentTimeMillis() - installedAt < TimeUnit.DAYS.toMillis(7)
}
