/*
 * Sends a user's report text for a stored video to the server in the background. enqueueReport
 * packs the local video id and the text into input data and enqueues a network-constrained request
 * tagged with a per-video name. Unlike NewVideoWorker, it cancels nothing first, so several
 * reports for one video can be queued together. doWork loads the row and posts its server id with
 * the text, succeeding on a 2xx response and retrying otherwise.
 */
package fi.jalriria.text2video

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.UUID

class ReportVideoWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {
    override fun doWork(): Result {
        try {
            val videoId = inputData.getLong(KEY_VIDEO_ID, -1)
            // Missing text makes the !! throw, and the Throwable catch below turns that into a
            // retry.
            val text = inputData.getString(KEY_TEXT)!!
            val app = applicationContext as MainApplication

            val video = app.database?.videoDao?.getById(videoId)

            if (video != null) {
                // The video must already have a server id, because a null one throws at the !! and
                // is retried rather than failed.
                val response = app.api.postReport(video.serverId!!, text).execute()
                if (response.isSuccessful) {
                    return Result.success()
                }
                return Result.retry()
            } else {
                // Only a missing row ends the work permanently.
                return Result.failure()
            }
        } catch (t: Throwable) {
            // Network errors and the null assertions above all land here and retry.
            return Result.retry()
        }
    }

    companion object {
        private const val KEY_VIDEO_ID = "video_id"
        private const val KEY_TEXT = "text"

        fun reportWorkName(videoId: Long): String {
            // For example, id 7 gives the tag "report_video_7".
            return String.format("report_video_%d", videoId)
        }

        fun enqueueReport(videoId: Long, text: String): UUID {
            val workManager = WorkManager.getInstance()
            val workName = reportWorkName(videoId)

            val workRequest = OneTimeWorkRequestBuilder<ReportVideoWorker>()
                .setInputData(
                    Data.Builder()
                        .putLong(KEY_VIDEO_ID, videoId)
                        .putString(KEY_TEXT, text)
                        .build()
                )
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag(workName)
                .build()

            workManager.enqueue(workRequest)
            return workRequest.id
        }
    }
}
