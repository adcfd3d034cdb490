/*
 * Launches an activity for a result after attaching the referrer string, possibly null, as the
 * intent's "referrer" extra.
 */
package referrer

import android.app.Activity
import android.content.Intent

/**
 * Starts the intent carrying the install referrer under "referrer", the extra that
 * InstallReceiver reads.
 */
fun Activity.startActivityWithReferrer(intent: Intent, requestCode: Int, referrerString: String?) {
    startActivityForResult(intent.putExtra("referrer", referrerString), requestCode)
}
