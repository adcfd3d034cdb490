/*
 * Covers the videos list rows, the empty state with its fab and policy banner, and the toolbar
 * options menu. sharedText and menuIds read what a click produced: the share text inside the
 * chooser intent, and the item ids of the latest popup menu. listBinding starts a fresh activity
 * each time, so a changed install time is read by a new launch.
 */
package fi.jalriria.text2video

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BaseFabBinding
import app.ui.binding.BaseVideoPreviewBinding
import com.codemybrainsout.ratingdialog.RatingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

/** The videos list (job 2) and its options menu (job 8). */
class MainScreenTest : AppTest() {
    @Before
    fun startServer() {
        StandInServer.url
    }

    /**
     * The started activity is a chooser whose EXTRA_INTENT holds the share intent; the text comes
     * from that inner intent.
     */
    private fun sharedText(activity: MainActivity) = shadowOf(activity).nextStartedActivity
        .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)

    /**
     * Lists the popup's item ids in display order, for comparison with the expected action list.
     */
    private fun menuIds() = popupMenu().let { m -> (0 until m.count).map { (m.adapter.getItem(it) as MenuItem).itemId } }

    @Test
    fun rowsShowStatusAndOpenShareOrMenu() {
        val dao = app.database.videoDao()
        // The first row carries "boom" and false beyond its text, the second has text only, and
        // the third has server id "s1". Only the third id is kept.
        val id = io { listOf(Video("a", null, "boom", false, null), Video("b"), Video("cat", "s1")).map { dao.insert(it) } }[2]
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.videos)
        idleUntil { list.childCount == 3 }
        val rows = (0..2).map { DataBindingUtil.getBinding<BaseVideoPreviewBinding>(list.getChildAt(it))!! }
        val icons = listOf(R.drawable.ic_cloud_off_black_24dp, R.drawable.ic_cloud_queue_black_24dp, R.drawable.ic_cloud_done_black_24dp)
        // The rows map in insert order to Error, Loading… and Ready, each with its matching cloud
        // icon.
        listOf("Error", "Loading…", "Ready").forEachIndexed { i, status ->
            assertEquals(status, rows[i].durationText.text.toString())
            // The status icon is the row root's second child, so it is read by position.
            val icon = (rows[i].root as ViewGroup).getChildAt(1) as ImageView
            assertEquals(icons[i], shadowOf(icon.drawable).createdFromResId)
        }
        rows[2].favoriteIcon.performClick()
        // The share link is the server url + /video/ + text + / + server id, here "cat" and "s1".
        assertEquals("${StandInServer.url}/video/cat/s1", sharedText(activity))
        val actions = listOf(R.id.clone, R.id.edit, R.id.share, R.id.delete, R.id.report_video)
        // The more icon and a long press on the thumbnail open the same five actions. The second
        // wait also checks that a new popup instance appeared.
        rows[2].moreIcon.performClick()
        idleUntil { menuIds() == actions }
        val more = popupMenu()
        rows[2].thumbnail.performLongClick()
        idleUntil { popupMenu() !== more && menuIds() == actions }
        rows[2].thumbnail.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("video_$id") is VideoFragment }
    }

    private fun listBinding() =
        DataBindingUtil.getBinding<BaseFabBinding>(launch().supportFragmentManager.findFragmentByTag("videos")!!.requireView())!!

    @Test
    fun emptyStateFabAndPolicyBanner() {
        // The install time is set to now so the app is within its first week, when the policy
        // banner may show.
        val installed = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        installed.firstInstallTime = System.currentTimeMillis()
        val b = listBinding()
        val empty = b.createFirstButton.parent as View
        // With no rows, only the empty-state view is visible.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), listOf(empty.visibility, b.fab.visibility, b.policyBanner.visibility))
        io { app.database.videoDao().insert(Video("cat")) }
        // Inserting a row switches the list state: the fab shows, the empty view hides, and the
        // fresh install shows the banner.
        idleUntil { b.fab.visibility == View.VISIBLE }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(empty.visibility, b.policyBanner.visibility))
        // a week after install the policy banner is no longer shown
        installed.firstInstallTime -= 8 * 24 * 3_600_000L
        val again = listBinding()
        idleUntil { again.fab.visibility == View.VISIBLE }
        assertEquals(View.GONE, again.policyBanner.visibility)
    }

    @Test
    fun optionsMenuFeedbackRateShareUpload() {
        val activity = launch()
        val menu = activity.binding!!.toolbar.menu
        // Both items open a RatingDialog, and each submit queues one feedback work, so two are
        // counted after the loop.
        for (item in listOf(R.id.feedback, R.id.rate_app)) {
            menu.performIdentifierAction(item, 0)
            val dialog = ShadowDialog.getLatestDialog() as RatingDialog
            assertTrue(dialog.isShowing)
            if (item == R.id.rate_app) dialog.ratingBarView.rating = 1f // a low rating opens the form
            dialog.findViewById<EditText>(R.id.dialog_rating_feedback)!!.setText("more cats")
            dialog.findViewById<View>(R.id.dialog_rating_button_feedback_submit)!!.performClick()
            assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(2, workByTag("feedback").size)
        menu.performIdentifierAction(R.id.share, 0)
        // Sharing the app sends the bare server url with no video path.
        assertEquals(StandInServer.url, sharedText(activity))
        menu.performIdentifierAction(R.id.upload_video, 0)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("upload_video") is UploadVideoFragment }
    }
}
