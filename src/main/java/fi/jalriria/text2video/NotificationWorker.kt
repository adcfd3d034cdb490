/*
 * Shows a "videos available" notification once the next video can be requested. scheduleNext reads
 * the remaining milliseconds from MainApplication, cancels any work with this worker's tag, and
 * enqueues one delayed run when the delay is positive. doWork then calls showNotification. Other
 * workers also call showNotification, which does nothing while NotificationCheck reports
 * suppression. Otherwise it registers the channel on API 26 and later, builds a notification whose
 * tap and action open MainActivity, and posts it under one fixed id. loadBitmap turns a drawable
 * resource into the bitmap used as the large icon.
 */
package fi.jalriria.text2video

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import checks.NotificationCheck
import java.util.concurrent.TimeUnit
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class NotificationWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        Log.d("Text2Video", "doWork")
        val title = applicationContext.getString(R.string.video_available_title)
        val content = applicationContext.getString(R.string.videos_available_content)
        showNotification(applicationContext, title, content)
        // Success is returned whether or not showNotification actually posted anything.
        return Result.success()
    }

    companion object {
        private const val REQUEST_CODE_SHOW_APP = 0
        private const val TAG_NOTIFICATION_WORKER = "notification-worker"
        private const val CHANNEL_ID = "notification_channel"

        fun scheduleNext(applicationContext: Context) {
            val workManager = WorkManager.getInstance()
            val nextAvailableAfter = (applicationContext as MainApplication).millisUntilAvailable
            // The cancel runs before the delay check, so a null or non-positive delay clears any
            // pending notification and schedules nothing.
            workManager.cancelAllWorkByTag(TAG_NOTIFICATION_WORKER)

            // For example, 90000 ms enqueues a run about ninety seconds later, while 0 or null
            // only logs.
            if (nextAvailableAfter != null && nextAvailableAfter > 0) {
                Log.d("Text2Video", "next video is available after $nextAvailableAfter ms")

                val notificationWorker = OneTimeWorkRequestBuilder<NotificationWorker>()
                    .addTag(TAG_NOTIFICATION_WORKER)
                    .setInitialDelay(nextAvailableAfter, TimeUnit.MILLISECONDS)
                    .build()
                workManager.enqueue(notificationWorker)
            } else {
                Log.d("Text2Video", "nextAvailableAfter $nextAvailableAfter")
            }
        }

        fun loadBitmap(context: Context, @DrawableRes drawableRes: Int): Bitmap {
            // getDrawable returns null for an unresolvable resource, and the !! below then throws.
            val drawable = ContextCompat.getDrawable(context, drawableRes)
            // A BitmapDrawable already holds a bitmap and returns it directly. Other drawables,
            // such as vectors or adaptive icons, are drawn onto a new ARGB_8888 bitmap at their
            // intrinsic size.
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            } else {
                val bitmap = Bitmap.createBitmap(
                    drawable!!.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // The bounds must cover the whole canvas, or draw would paint nothing or only part
                // of the bitmap.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                return bitmap
            }
        }

        fun showNotification(applicationContext: Context, title: String, content: String) {
            if (!NotificationCheck.isSuppressed(applicationContext)) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name = applicationContext.getString(R.string.channel_name)
                    val descriptionText = applicationContext.getString(R.string.channel_description)
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channel =
                        NotificationChannel(CHANNEL_ID, name, importance).apply {
                            description = descriptionText
                        }
                    // Register the channel with the system
                    val notificationManager: NotificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Creating the channel on every call is allowed: an existing channel with this
                    // id is kept, and only its name and description are updated.
                    notificationManager.createNotificationChannel(channel)
                }

                val notificationManager = NotificationManagerCompat.from(applicationContext)
                // The channel id must match the channel registered above, because API 26 and later
                // only show notifications on a registered channel.
                val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                // Tapping the body and pressing the Open action both launch
                // MainActivity.createIntent, and setAutoCancel dismisses the notification when the
                // body is tapped.
                val notification =
                    builder.setContentIntent(
                        PendingIntent.getActivity(
                            applicationContext,
                            REQUEST_CODE_SHOW_APP,
                            MainActivity.createIntent(applicationContext),
                            0
                        )
                    ).addAction(
                        R.drawable.ic_add_black_24dp,
                        applicationContext.getString(R.string.open),
                        PendingIntent.getActivity(
                            applicationContext,
                            REQUEST_CODE_SHOW_APP,
                            MainActivity.createIntent(applicationContext),
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    ).setAutoCancel(true)
                        .setLargeIcon(loadBitmap(applicationContext, R.mipmap.ic_launcher_round))
                        .build()

                // Every caller posts under the same id, so a new notification from any worker
                // replaces the one already shown instead of stacking.
                notificationManager.notify(
                    42 + 7348,
                    notification
                )
            }
        }
    }
}
