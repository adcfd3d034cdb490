package fi.jalriria.text2video

import android.net.Uri
import android.preference.PreferenceManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R
import java.io.File
import java.net.ServerSocket

/** The jobs that talk to the video and promo servers, run against stubs/server. */
class NetworkJobsTest : AppTest() {
    @Before
    fun startServer() {
        StandInServer.url
    }

    @Test
    fun newVideoWorkerStoresTheServerIdAndNextFreeTime() {
        val dao = app.database.videoDao()
        val id = io { dao.insert(Video("a cat on the moon")) }
        // On success the server id is stored both in the row and in the output data under
        // server_id, the video is unwatermarked, and the next free time is pushed into the future.
        val info = awaitWork(NewVideoWorker.enqueueVideo(id, true, null))
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val video = io { dao.getById(id) }
        assertNotNull(video.serverId)
        assertEquals(video.serverId, info.outputData.getString("server_id"))
        assertEquals(false, video.isWatermarked)
        assertTrue(app.millisUntilAvailable!! > 0)
    }

    @Test
    fun newVideoWorkerFailsWithTheServersErrorAndKeepsNoServerId() {
        val dao = app.database.videoDao()
        // A message of one space is refused with "The message is empty". The worker fails with
        // that text as output and leaves serverId null.
        val id = io { dao.insert(Video(" ")) }
        val info = awaitWork(NewVideoWorker.enqueueVideo(id, false, null))
        assertEquals(WorkInfo.State.FAILED, info.state)
        assertEquals("The message is empty", info.outputData.getString("error"))
        assertNull(io { dao.getById(id) }.serverId)
    }

    @Test
    fun reportIsPostedWithTheVideosServerId() {
        val id = io { app.database.videoDao().insert(Video("a dog", "41")) }
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(ReportVideoWorker.enqueueReport(id, "not my video")).state)
        // The report is sent with the row's server id "41" as hashed_id, not with the local row
        // id.
        logged("POST /api/report hashed_id=\"41\" known=false text=\"not my video\" -> 200")
    }

    @Test
    fun feedbackIsPosted() {
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(FeedbackWorker.enqueue("more emoji please")).state)
        logged("POST /api/feedback text=\"more emoji please\" -> 200")
    }

    @Test
    fun pickedFileIsUploadedWithItsText() {
        // 1234 bytes with values 0, 1, 2…, wrapping every 256 through toByte.
        val file = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(1234) { it.toByte() }) }
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(UploadVideoWorker.enqueueUpload(Uri.fromFile(file).toString(), "my trip")).state)
        // The server saves the file under a generated name of hex digits and dashes, so the
        // pattern accepts any such name but requires the exact size.
        logged("POST /api/upload text=\"my trip\" file=[-0-9a-f]+\\.mp4 \\(1234 bytes\\)")
    }

    @Test
    fun uploadIsRetriedWhenTheServerCantBeReached() {
        // Binding port 0 and closing the socket yields a port with nothing listening, so the
        // upload's connection is refused.
        System.setProperty("text2video.server", ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" })
        try {
            val file = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(10)) }
            val id = UploadVideoWorker.enqueueUpload(Uri.fromFile(file).toString(), "my trip")
            var info: WorkInfo? = null
            // The wait ends after at least one attempt has stopped running. ENQUEUED then shows a
            // retry was scheduled rather than a failure.
            idleUntil { info = WorkManager.getInstance().getWorkInfoById(id).get(); info!!.runAttemptCount > 0 && info!!.state != WorkInfo.State.RUNNING }
            assertEquals(WorkInfo.State.ENQUEUED, info!!.state)
        } finally {
            // StandInServer.url is lazy and will not set the property again, so it is restored
            // here for later tests in the same JVM.
            System.setProperty("text2video.server", StandInServer.url)
        }
    }

    @Test
    fun promoIsSetForAKnownSourceOnly() {
        val promo = { PreferenceManager.getDefaultSharedPreferences(app).getBoolean("promo", false) }
        for ((source, expected) in listOf("stranger" to false, "partner" to true)) {
            InstallReceiver.PromoWorker.enqueue(source)
            // The work from the earlier round has already finished but keeps the tag, so only the
            // unfinished one is this round's.
            val work = workByTag(InstallReceiver.PromoWorker::class.java.name).single { !it.state.isFinished }
            assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(work.id).state)
            assertEquals(expected, promo())
        }
    }

    @Test
    fun listThumbnailAndPlayerLoadFromTheServer() {
        // The video is posted through app.api first, so the server knows the id the local row then
        // carries.
        val serverId = io { app.api.postVideo("a cat on a bike", false, null).execute().body()!!.id }
        io { app.database.videoDao().insert(Video("a cat on a bike", serverId)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("buy_wall") != null }
        // Popping the back stack closes the buy wall and uncovers the list.
        activity.supportFragmentManager.popBackStack()
        idleUntil { activity.findViewById<RecyclerView>(R.id.videos)?.childCount == 1 }
        // known=true shows that the thumbnail request carried an id the server had stored.
        logged("GET /api/thumbnail/$serverId id=$serverId known=true -> 200")
        activity.findViewById<ImageView>(R.id.thumbnail).performClick()
        logged("GET /api/video/$serverId id=$serverId known=true -> 200")
    }

    /** Waits for the stand-in to log a request matching [line] (it logs after answering). */
    private fun logged(line: String) = idleUntil { Regex(line).containsMatchIn(File("target/stand-in-server.log").readText()) }
}
