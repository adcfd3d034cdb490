/*
 * Runs ReminderWorker and NotificationWorker as one-time requests and checks the notifications
 * they post and the follow-up work they queue. The titles are read from the shadow
 * NotificationManager. delayOf reads the initial delay of the one enqueued work under a tag.
 */
package fi.jalriria.text2video

import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Date

class NotificationsTest : AppTest() {
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    /**
     * Maps every posted notification to its content title, in posting order.
     */
    private val titles get() = shadowOf(manager).allNotifications.map { shadowOf(it).contentTitle.toString() }

    private fun run(worker: Class<out ListenableWorker>) =
        awaitWork(OneTimeWorkRequest.from(worker).also { WorkManager.getInstance(app).enqueue(it) }.id)

    /**
     * The delay is returned as a Double so the asserts can allow a one-minute tolerance.
     */
    private fun delayOf(tag: String) = workSpec(workByTag(tag).single { it.state == WorkInfo.State.ENQUEUED }.id).initialDelay.toDouble()

    @Test
    fun reminderNotifiesAndComesBackAfterAWeek() {
        run(ReminderWorker::class.java)
        assertEquals(listOf("We are missing you!"), titles)
        // After notifying, the reminder queues itself again with a delay of timeRemainingInWeek,
        // within one minute to allow for time passing between the two reads.
        assertEquals(app.timeRemainingInWeek.toDouble(), delayOf("reminder-worker"), 60_000.0)
    }

    @Test
    fun premiumUserGetsNoReminder() {
        BillingClient.recordPurchase("premium", "weekly-token")
        idleUntil { app.hasPremiumPurchase() }
        run(ReminderWorker::class.java)
        assertTrue(titles.isEmpty())
    }

    @Test
    fun nextVideoNotificationWaitsForTheFreeVideoAndOpensTheApp() {
        // If the free time is already past, scheduleNext enqueues nothing.
        app.saveNextAvailableAt(Date(System.currentTimeMillis() - 1000))
        NotificationWorker.scheduleNext(app)
        assertTrue(workByTag("notification-worker").isEmpty())
        app.saveNextAvailableAt(Date(System.currentTimeMillis() + 3_600_000))
        NotificationWorker.scheduleNext(app)
        // With the free time one hour ahead, the delay is 3,600,000 ms, give or take a minute.
        assertEquals(3_600_000.0, delayOf("notification-worker"), 60_000.0)
        run(NotificationWorker::class.java)
        assertEquals(listOf("New video available"), titles)
        // The notification's content intent targets MainActivity.
        val opens = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        // with the app's notifications turned off, NotificationCheck suppresses it
        manager.cancelAll()
        shadowOf(manager).setNotificationsEnabled(false)
        run(NotificationWorker::class.java)
        assertTrue(titles.isEmpty())
    }
}
