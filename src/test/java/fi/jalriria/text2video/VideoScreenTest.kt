package fi.jalriria.text2video

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.WorkInfo
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

/** Jobs 4 (edit and clone from the video screen) and 6 (the video screen). */
class VideoScreenTest : AppTest() {
    @Before
    fun startServer() {
        StandInServer.url
    }

    private fun premium() {
        BillingClient.recordPurchase("premium", "subscription-token")
        idleUntil { app.hasPremiumPurchase() }
    }

    @Test
    fun videoScreenPlaysTheFileAndOffersItsButtons() {
        premium()
        val (first, second) = io { listOf("one", "two").map { app.database.videoDao().insert(Video(it, "s$it")) } }
        val activity = launch()
        activity.showVideo(second, true)
        var screen = activity.shown<VideoFragment>("video_$second")
        assertFalse(activity.supportActionBar!!.isShowing)
        assertEquals("${VideoUrls.companion.serverUri()}/api/video/stwo",
            screen.binding.videoView.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        idleUntil { screen.binding.editIcon.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.shareIcon.visibility)
        screen.binding.editIcon.performClick()
        screen = activity.shown("video_$first")
        val text = screen.requireView().findViewById<ViewGroup>(R.id.bottom_buttons).getChildAt(0) as TextView
        idleUntil { text.text.toString() == "one" }
        idleUntil { screen.binding.shareIcon.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.editIcon.visibility)
        screen.binding.shareImage.performClick()
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${VideoUrls.companion.serverUri()}/video/one/sone", shared.getStringExtra(Intent.EXTRA_TEXT))
        screen.binding.moreButton.performClick()
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        screen.binding.backButton.performClick()
        activity.shown<VideosFragment>("videos")
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    @Test
    fun cloneCopiesTheVideoAndEditUpdatesIt() {
        val dao = app.database.videoDao()
        val id = io { dao.insert(Video("a cat", "s1")) }
        val activity = launch()
        activity.showVideo(id, true)
        activity.shown<VideoFragment>("video_$id").binding.cloneButton.performClick()
        var editor = activity.shown<NewVideoFragment>("edit_video")
        idleUntil { editor.binding.inputText.text.toString() == "a cat" }
        val copy = editor.video!!.videoId!!
        assertNotEquals(id, copy)
        assertEquals("a cat", io { dao.getById(copy) }.text)
        activity.showVideo(id, true)
        activity.shown<VideoFragment>("video_$id").binding.editButton.performClick()
        editor = activity.shown("edit_video")
        idleUntil { editor.binding.inputText.text.toString() == "a cat" }
        assertEquals(activity.getString(R.string.edit_video), editor.binding.actionButton.text.toString())
        editor.binding.inputText.setText("a dog")
        val resumed = activity.resumed()
        editor.binding.actionButton.performClick()
        idleUntil { resumed.any { it.tag == "wait_video_$id" } }
        assertEquals("a dog", io { dao.getById(id) }.text)
        assertEquals(1, workByTag("new_video_$id").size)
    }

    @Test
    fun removeWatermarkWithPremiumRequeuesTheVideoWithoutWatermark() {
        premium()
        val dao = app.database.videoDao()
        val id = io { dao.insert(Video("a cat", "s1", null, true, null)) }
        val activity = launch()
        activity.showVideo(id, true)
        val screen = activity.shown<VideoFragment>("video_$id")
        val resumed = activity.resumed()
        screen.binding.favoriteBox.performClick()
        idleUntil { resumed.any { it.tag == "wait_video_$id" } }
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(workByTag("new_video_$id").single().id).state)
        val video = io { dao.getById(id) }
        assertFalse(video.isWatermarked)
        assertNotEquals("s1", video.serverId)
    }

    @Test
    fun removeWatermarkWithoutPremiumStartsThePurchaseOrAsksToUseTheUpgrade() {
        val id = io { app.database.videoDao().insert(Video("a cat", "s1", null, true, null)) }
        val activity = launch()
        activity.showVideo(id, true)
        val screen = activity.shown<VideoFragment>("video_$id")
        screen.binding.favoriteBox.performClick()
        assertEquals(activity.getString(R.string.purchase_single), dialog().getButton(-1).text.toString())
        dialog().dismiss()
        BillingClient.recordPurchase("single_video", "single-token")
        app.queryInAppPurchases()
        idleUntil { app.hasSingleAction() }
        screen.binding.favoriteBox.performClick()
        assertEquals(activity.getString(R.string.remove_watermark_message),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
