/*
 * Uploads a video from a content URI with its text as a multipart request. enqueueUpload stores
 * the URI string and text as input and enqueues a network-constrained request under one shared
 * tag. doWork opens the URI through the content resolver and wraps the stream in
 * StreamRequestBody, so OkHttp reads the file while writing the request and never loads it whole.
 * It sends the file part with a plain-text part. Each run uses a fresh random UUID for the part
 * name and file name.
 */
package fi.jalriria.text2video

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink

class UploadVideoWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        val uri = Uri.parse(inputData.getString(KEY_VIDEO_URI))
        val text = inputData.getString(KEY_TEXT)!!
        // A new UUID is drawn on every run, so a retried upload is sent under a different name.
        val videoName = UUID.randomUUID().toString()

        try {
            val fileName = "$videoName.mp4"
            // A null stream throws an exception that no catch below handles, so it escapes
            // doWork.
            val inputStream = applicationContext.contentResolver.openInputStream(uri)!!
            val requestFile =
                StreamRequestBody(inputStream, "video/mpeg4".toMediaTypeOrNull()!!)
            // With UUID u, the form field is named u and the file is named u.mp4.
            val body = MultipartBody.Part.createFormData(videoName, fileName, requestFile)
            val textRequestBody =
                RequestBody.create("text/plain".toMediaTypeOrNull(), text)
            val response =
                (applicationContext as MainApplication).api.uploadVideo(textRequestBody, body)
                    .execute()

            if (response.isSuccessful) {
                return Result.success()
            }
            // A non-2xx response or a failed connection retries. Only SecurityException and
            // FileNotFoundException end in failure.
            return Result.retry()
        } catch (e: SecurityException) { e.printStackTrace() }
        catch (e: FileNotFoundException) { e.printStackTrace() }
        catch (e: IOException) { return Result.retry() }

        // This point is reached only after a SecurityException or FileNotFoundException. The catch
        // order matters: FileNotFoundException extends IOException, so it must be caught first or
        // it would be retried.
        return Result.failure()
    }

    companion object {
        private const val KEY_VIDEO_URI = "video_uri"
        private const val KEY_TEXT = "text"
        private const val TAG_UPLOAD_VIDEO = "upload_video"

        /**
         * All uploads share one tag and nothing is cancelled, so several uploads can be queued or
         * run at once.
         */
        fun enqueueUpload(videoUri: String, text: String): UUID {
            val workManager = WorkManager.getInstance()
            val workRequest =
                OneTimeWorkRequestBuilder<UploadVideoWorker>()
                    .setInputData(
                        Data.Builder()
                            .putString(KEY_VIDEO_URI, videoUri)
                            .putString(KEY_TEXT, text)
                            .build()
                    )
                    .setConstraints(
                        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .addTag(TAG_UPLOAD_VIDEO).build()

            workManager.enqueue(workRequest)
            return workRequest.id
        }
    }

    /**
     * The request body is one-shot: the first writeTo consumes the stream and closes it.
     * contentLength is not overridden, so the length is left unknown to OkHttp.
     */
    class StreamRequestBody(
        private val stream: InputStream,
        private val mediaType: MediaType
    ) : RequestBody() {

        override fun contentType() = mediaType

        /**
         * copyTo moves the data in buffer-sized chunks from the content stream to the network
         * sink.
         */
        override fun writeTo(sink: BufferedSink) {
            // The stream is closed once the copy finishes or fails.
            stream.use { it.copyTo(sink.outputStream()) }
        }
    }
}
