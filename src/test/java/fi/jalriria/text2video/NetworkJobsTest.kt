package fi.jalriria.text2video

import androidx.work.WorkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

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
        val info = awaitWork(NewVideoWorker.enqueueVideo(id, true, null))
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
        val video = io { dao.getById(id) }
        assertNotNull(video.serverId)
        assertEquals(video.serverId, info.outputData.getString("server_id"))
        assertEquals(false, video.isWatermarked)
        assertTrue(app.millisUntilAvailable!! > 0)
    }
}
