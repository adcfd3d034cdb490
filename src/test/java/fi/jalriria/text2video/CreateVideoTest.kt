/*
 * Drives the new-video editor and the wait screen through MainActivity, with the local server from
 * StandInServer started before each test. The editor tests type text, press the action button, and
 * then check three things: the row read back through videoDao on the io helper, the WorkManager
 * work found by tag, and which fragment tag is shown. The wait-screen tests skip the editor. They
 * insert a row, enqueue NewVideoWorker themselves and call showWaitVideo directly.
 */
package fi.jalriria.text2video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.CountDownLatch
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

/** Jobs 3 (create a video in the editor) and 5 (the wait screen). */
class CreateVideoTest : AppTest() {
    @Before
    fun startServer() {
        // Reading url starts the server on first access and sets the server system properties;
        // later reads return the same value.
        StandInServer.url
    }

    @Test
    fun editorInsertsEmojiAndSendQueuesTheVideo() {
        val activity = launch()
        activity.findViewById<View>(R.id.create_first).performClick()
        val editor = activity.shown<NewVideoFragment>("new_video")
        // The caret at 3 sits between "cat" and " dog". The insert adds a space, the emoji and a
        // space there, so the result is "cat" + " emoji " + " dog", with two spaces before dog.
        val input = editor.binding.inputText.apply { setText("cat dog"); setSelection(3) }
        val emojis = editor.binding.emojiRecyclerView
        // The row at adapter position 1 exists only after layout, so the test waits for its view
        // holder before clicking it.
        idleUntil { emojis.findViewHolderForAdapterPosition(1) != null }
        emojis.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("cat \ud83d\ude0d  dog", input.text.toString())
        // The resumed fragments are collected from before the send, so the wait screen's resume
        // can be found after the click.
        val resumed = activity.resumed()
        editor.binding.actionButton.performClick()
        // The first inserted row gets id 1, so the wait fragment tag, the stored row and the work
        // tag all use 1.
        idleUntil { resumed.any { it.tag == "wait_video_1" } }
        assertEquals("cat \ud83d\ude0d  dog", io { app.database.videoDao().getById(1) }.text)
        assertEquals(1, workByTag("new_video_1").size)
    }

    @Test
    fun sendWarnsOnEmptyTextAndPromptsThePurchaseWithoutAFreeVideo() {
        val activity = launch()
        activity.createNewVideo()
        val editor = activity.shown<NewVideoFragment>("new_video")
        editor.binding.actionButton.performClick()
        // Empty input stops at a toast, before anything is stored or queued.
        assertEquals(activity.getString(R.string.insert_some_text), ShadowToast.getTextOfLatestToast())
        // A recorded request plus a next free time 3,600,000 ms (one hour) ahead leaves no free
        // video, so the send shows the purchase dialog instead of saving.
        app.markVideoRequested()
        app.saveNextAvailableAt(Date(System.currentTimeMillis() + 3_600_000))
        editor.binding.inputText.setText("cat")
        editor.binding.actionButton.performClick()
        assertEquals(activity.getString(R.string.purchase_single_upgrade_instead),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The prompt comes before the save, so neither the row nor its work exists.
        assertNull(io { app.database.videoDao().getById(1) })
        assertTrue(workByTag("new_video_1").isEmpty())
    }

    @Test
    fun waitScreenShowsTheTextThenOpensTheVideo() {
        val id = io { app.database.videoDao().insert(Video("a cat on the moon")) }
        val activity = launch()
        // WorkManager's queue is held, so the work starts only after the text has been read
        val hold = CountDownLatch(1)
        // This blocking task is queued on WorkManager's background executor, so the worker cannot
        // start until hold counts down.
        WorkManagerImpl.getInstance(app).workTaskExecutor.executeOnBackgroundThread { hold.await() }
        activity.showWaitVideo(id, NewVideoWorker.enqueueVideo(id).toString(), false, true)
        val wait = activity.shown<WaitVideoFragment>("wait_video_$id").requireView()
        val text = wait.findViewById<ViewGroup>(R.id.shimmer_view_container).getChildAt(0) as TextView
        // Once the stored text is shown, the worker is released, and the wait screen replaces
        // itself with video_$id.
        idleUntil { text.text.toString() == "a cat on the moon" }
        hold.countDown()
        activity.shown<VideoFragment>("video_$id")
        assertNull(activity.supportFragmentManager.findFragmentByTag("wait_video_$id"))
    }

    @Test
    fun waitScreenToastsTheWorkersErrorAndReopensTheEditor() {
        // Empty text makes the worker fail with the server's message, which is toasted while the
        // editor reopens under the edit_video tag.
        val id = io { app.database.videoDao().insert(Video("")) }
        val activity = launch()
        activity.showWaitVideo(id, NewVideoWorker.enqueueVideo(id).toString(), false, true)
        activity.shown<NewVideoFragment>("edit_video")
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast())
    }
}
