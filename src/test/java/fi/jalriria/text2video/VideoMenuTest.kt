/*
 * Runs every item of the video menu on a single stored row and checks its effect. choose opens the
 * menu for a freshly read row and clicks the item by id. editedId reads which row the editor
 * opened, then returns to the list. Clone and edit are told apart by that id, share by the chooser
 * text, report by its queued work, and delete by the adapter's new list.
 */
package fi.jalriria.text2video

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.codemybrainsout.ratingdialog.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

/** The video menu (job 7): clone, edit, share, report, delete. */
class VideoMenuTest : AppTest() {
    @Before
    fun startServer() {
        StandInServer.url
    }

    @Test
    fun menuClonesEditsSharesReportsAndDeletes() {
        val dao = app.database.videoDao()
        val id = io { dao.insert(Video("cat", "s1")) }
        val activity = launch()
        val fm = activity.supportFragmentManager
        fun choose(item: Int) {
            activity.showVideoMenu(activity.binding!!.toolbar, io { dao.getById(id) })
            // The item is found by id, not by position, so menu order does not matter.
            popupMenu().run { performItemClick(null, (0 until count).first { (adapter.getItem(it) as MenuItem).itemId == item }, 0) }
        }
        fun editedId(): Long {
            idleUntil { fm.findFragmentById(R.id.fragment_container) is NewVideoFragment }
            // After the id is read, the editor is popped, and the wait for videos to resume lets
            // the next choose start from the list.
            return fm.findFragmentById(R.id.fragment_container)!!.requireArguments().getLong("video_id").also {
                fm.popBackStack()
                idleUntil { fm.findFragmentByTag("videos")?.isResumed == true }
            }
        }
        choose(R.id.clone)
        val copy = editedId()
        // Cloning opens the editor on a new row with a different id and the same text.
        assertNotEquals(id, copy)
        assertEquals("cat", io { dao.getById(copy).text })
        choose(R.id.edit)
        assertEquals(id, editedId())
        choose(R.id.share)
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share link is built from the server url, the text "cat" and the server id "s1".
        assertEquals("${StandInServer.url}/video/cat/s1", shared.getStringExtra(Intent.EXTRA_TEXT))
        choose(R.id.report_video)
        val dialog = ShadowDialog.getLatestDialog() as RatingDialog
        dialog.findViewById<EditText>(R.id.dialog_rating_feedback)!!.setText("spam")
        dialog.findViewById<View>(R.id.dialog_rating_button_feedback_submit)!!.performClick()
        assertEquals("Thank you for your report!", ShadowToast.getTextOfLatestToast())
        // The report queues work tagged with the row id, carrying the entered text.
        assertEquals("spam", workSpec(workByTag("report_video_$id").single().id).input.getString("text"))
        val rows = activity.findViewById<RecyclerView>(R.id.videos).adapter as VideosFragment.VideoAdapter
        val before = rows.videos
        choose(R.id.delete)
        // Deleting replaces the adapter's list instance, so the wait compares references. Only the
        // clone remains.
        idleUntil { rows.videos !== before }
        assertEquals(listOf(copy), rows.videos!!.map { it.videoId })
    }
}
