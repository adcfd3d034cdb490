/*
 * Sends user feedback text to the server in the background. enqueue stores the text in WorkManager
 * input data under "text", and WorkManager later runs doWork once a network connection exists,
 * which reads the text back and posts it through the application's api.
 */
package fi.jalriria.text2video

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.IOException
import java.util.UUID

class FeedbackWorker(context: Context, workerParameters: WorkerParameters) : Worker(context,
    workerParameters
) {
    companion object {
        /**
         * Returns the request id so callers can look up this job's status, and the "feedback" tag
         * groups all such jobs.
         */
        fun enqueue(text: String): UUID {
            val workManager = WorkManager.getInstance()
            val request = OneTimeWorkRequest.Builder(FeedbackWorker::class.java)
                .setInputData(Data.Builder().putString("text", text).build())
                .setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .addTag("feedback")
                .build()
            workManager.enqueue(request)
            return request.id
        }
    }

    @Throws(IOException::class)
    override fun doWork(): Result {
        val text = inputData.getString("text")!!
        val call = (applicationContext as MainApplication).api.postFeedback(text)
        // A response that is not successful asks WorkManager to run the job again later, so the
        // feedback is not dropped.
        return if (call.execute().isSuccessful) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
