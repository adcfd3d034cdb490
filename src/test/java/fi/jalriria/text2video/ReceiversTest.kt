/*
 * Sends the install-referrer and boot broadcasts to the app and checks the state they leave.
 * broadcast idles the main looper, so receivers run before the asserts. The install broadcast
 * reuses one Intent, and putExtra replaces the referrer on each send.
 */
package fi.jalriria.text2video

import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Date

class ReceiversTest : AppTest() {
    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun installReferrerIsSavedAndOnlyAPromoCampaignAsksForThePromo() {
        val promoTag = InstallReceiver.PromoWorker::class.java.name
        val install = Intent("com.android.vending.INSTALL_REFERRER")
        // A plain referrer is saved unchanged. Its campaign is spring, so no promo work is queued.
        broadcast(install.putExtra("referrer", "utm_source=partner&utm_campaign=spring"))
        assertEquals("utm_source=partner&utm_campaign=spring", app.referrerString)
        assertTrue(workByTag(promoTag).isEmpty())
        // The encoded referrer is saved raw but decoded for parsing. Source newsletter with
        // campaign promo queues PromoWorker with utm_source "newsletter".
        broadcast(install.putExtra("referrer", "utm_source%3Dnewsletter%26utm_campaign%3Dpromo"))
        assertEquals("utm_source%3Dnewsletter%26utm_campaign%3Dpromo", app.referrerString)
        assertEquals("newsletter", workSpec(workByTag(promoTag).single().id).input.getString("utm_source"))
        // a malformed escape is kept as it came
        broadcast(install.putExtra("referrer", "utm_source=a%zz&utm_campaign=spring"))
        assertEquals("utm_source=a%zz&utm_campaign=spring", app.referrerString)
    }

    @Test
    fun bootReschedulesTheReminderAndTheNextVideoNotification() {
        // With the next free time an hour ahead, booting queues exactly one enqueued work under
        // each tag.
        app.saveNextAvailableAt(Date(System.currentTimeMillis() + 3_600_000))
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        for (tag in listOf("reminder-worker", "notification-worker")) {
            assertEquals(WorkInfo.State.ENQUEUED, workByTag(tag).single().state)
        }
    }
}
