/*
 * Runs a self-rescheduling reminder. Each run posts a reminder notification unless MainApplication
 * reports a premium purchase, records a last open, and enqueues the next run. scheduleReminder
 * cancels pending reminders by tag and enqueues one delayed by
 * MainApplication.timeRemainingInWeek. Because of that cancel, repeated calls leave a single
 * pending reminder.
 */
package fi.jalriria.text2video

import android.content.Context
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class ReminderWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        val app = applicationContext as MainApplication
        // hasPremiumPurchase is called twice, once for the log and once for the decision, so the
        // two calls may differ if purchase state changes in between.
        Log.d("Text2Video", "notifying if not subscribed. subscribed: ${app.hasPremiumPurchase()}")
        if (!app.hasPremiumPurchase()) {
            val title = applicationContext.getString(R.string.we_are_missing_you)
            val content = applicationContext.getString(R.string.we_are_missing_you_text)
            NotificationWorker.showNotification(applicationContext, title, content)
        }
        // The last open is recorded before scheduleReminder reads timeRemainingInWeek for the next
        // delay.
        app.recordLastOpen()
        // Each run queues its successor, so the chain stops only if scheduling throws.
        scheduleReminder(applicationContext)

        return Result.success()
    }

    companion object {
        private const val TAG_REMINDER_WORKER = "reminder-worker"

        fun scheduleReminder(applicationContext: Context) {
            val workManager = WorkManager.getInstance()
            workManager.cancelAllWorkByTag(TAG_REMINDER_WORKER)

            val nextTryAfterMillis = (applicationContext as MainApplication).timeRemainingInWeek
            Log.d("Text2Video", "reminding user after $nextTryAfterMillis ms")

            // No network constraint is set, so the reminder runs offline as well.
            val reminderWorker = OneTimeWorkRequestBuilder<ReminderWorker>()
                .addTag(TAG_REMINDER_WORKER)
                .setInitialDelay(nextTryAfterMillis, TimeUnit.MILLISECONDS)
                .build()
            workManager.enqueue(reminderWorker)
        }
    }
}
