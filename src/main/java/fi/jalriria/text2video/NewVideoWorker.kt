/*
 * Posts a stored video's text to the server in the background and writes the returned server id
 * back to the local row. enqueueVideo is the entry point: it cancels earlier work tagged with the
 * per-video name, then enqueues a run that waits for a network connection and carries the video
 * id, watermark flag and optional token. doWork loads the row, posts only rows without a server
 * id, and may refresh in-app purchases, save the next availability time and reschedule
 * NotificationWorker. It returns the server id or the server's error message as output data.
 */
package fi.jalriria.text2video

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.UUID

class NewVideoWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        try {
            // A missing id key reads as -1, and that value goes to getById unchanged.
            val videoId = inputData.getLong(KEY_VIDEO_ID, -1)
            val withoutWatermark = inputData.getBoolean(KEY_WITHOUT_WATERMARK, false)
            val singleActionToken = inputData.getString(KEY_SINGLE_ACTION_TOKEN)
            val app = applicationContext as MainApplication
            val videoDao = app.database?.videoDao
            val video = videoDao?.getById(videoId)

            // A missing row, or one that already has a server id, fails at once without a network
            // call, so a repeated run never posts the same video twice.
            if (video == null || video.serverId != null) {
                return Result.failure()
            } else {
                // execute() blocks, which is acceptable because WorkManager runs Worker.doWork on
                // a background thread.
                val response = app.api.postVideo(
                    video.text, withoutWatermark, singleActionToken
                ).execute()

                if (response.isSuccessful) {
                    val body = response.body()

                    if (body != null) {
                        // tokenUsed is nullable, so it is compared to true and null counts as not
                        // used.
                        if (body.tokenUsed == true) {
                            app.queryInAppPurchases()
                        }
                        val dataBuilder = Data.Builder()

                        // This is checked before the error branch, so the availability time is
                        // saved and the notification rescheduled even when the body reports an
                        // error.
                        if (body.nextAvailableAt != null) {
                            app.markVideoRequested()
                            app.saveNextAvailableAt(body.nextAvailableAt)
                            NotificationWorker.scheduleNext(applicationContext)
                        }

                        // On error the row is left untouched and only the error text goes into the
                        // output.
                        if (body.hasError()) {
                            Log.e("Text2Video", body.error ?: "")
                            dataBuilder.putString(KEY_ERROR, body.error)
                        } else {
                            dataBuilder.putString(KEY_SERVER_ID, body.id)
                            // The server id and watermark flag are set on the loaded copy just
                            // before its row is updated.
                            video.serverId = body.id
                            // The stored flag is the inverse of the request flag: a request with
                            // withoutWatermark = false stores isWatermarked = true.
                            video.isWatermarked = !withoutWatermark
                            videoDao?.update(video)
                        }

                        val output = dataBuilder.build()
                        val hasError = body.hasError()
                        // An error body fails permanently with its output instead of retrying.
                        val result = if (hasError) Result.failure(output) else Result.success(output)
                        Log.d("Text2Video", "hasError $hasError therefore result $result with response $body")

                        return result
                    } else {
                        // A 2xx response with an empty body fails without retrying.
                        return Result.failure()
                    }
                }
                // Any non-2xx response is retried by WorkManager.
                return Result.retry()
            }
        } catch (t: Throwable) {
            // Every throwable, including network and database errors, is turned into a retry.
            return Result.retry()
        }
    }

    companion object {
        private const val KEY_VIDEO_ID = "video_id"
        private const val KEY_WITHOUT_WATERMARK = "without_watermark"
        private const val KEY_SINGLE_ACTION_TOKEN = "single_action_token"
        private const val KEY_ERROR = "error"
        private const val KEY_SERVER_ID = "server_id"

        /**
         * The name is used as the work tag, for example id 12 gives "new_video_12".
         */
        fun videoWorkName(videoId: Long): String {
            return String.format("new_video_%d", videoId)
        }

        fun enqueueVideo(
            videoId: Long,
            withoutWatermark: Boolean = false,
            singleActionToken: String? = null
        ): UUID {
            val workManager = WorkManager.getInstance()
            val workName = videoWorkName(videoId)
            // Cancelling by tag first leaves only the newest request for this video queued.
            workManager.cancelAllWorkByTag(workName)

            val workRequest =
                OneTimeWorkRequestBuilder<NewVideoWorker>().setInputData(
                    Data.Builder()
                        .putLong(KEY_VIDEO_ID, videoId)
                        .putBoolean(KEY_WITHOUT_WATERMARK, withoutWatermark)
                        .putString(KEY_SINGLE_ACTION_TOKEN, singleActionToken)
                        .build()
                )
                    .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).addTag(workName).build()
            workManager.enqueue(workRequest)
            return workRequest.id
        }
    }
}
