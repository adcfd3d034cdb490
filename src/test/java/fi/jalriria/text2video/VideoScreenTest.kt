/*
 * Robolectric tests for the screen that plays one stored video. Each test seeds rows through the
 * video DAO, launches MainActivity, opens a video by its row id and clicks the screen's bound
 * views. It then checks the player's source, the fragment shown under its tag, started intents,
 * dialogs and queued work. Premium comes from a purchase recorded in BillingClient, and every
 * caller here grants it before launch(). The waits go through idleUntil, since text, icons and
 * players are filled in after the screen opens. StandInServer.url is read before each test only
 * for what reading it sets up; its value is dropped.
 */
package fi.jalriria.text2video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.ui.binding.BaseFabBinding
import com.android.billingclient.api.BillingClient
import com.google.android.exoplayer2.SimpleExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

/** Jobs 4 (edit and clone from the video screen) and 6 (the video screen). */
class VideoScreenTest : AppTest() {
    @Before
    fun startServer() {
        StandInServer.url
    }

    /**
     * Records a paid premium subscription in BillingClient's static PAID list, where it stays for
     * later tests until clearPurchases runs, then waits until the app reports premium.
     */
    private fun premium() {
        BillingClient.recordPurchase("premium", "subscription-token")
        idleUntil { app.hasPremiumPurchase() }
    }

    @Test
    fun videoScreenPlaysTheFileAndOffersItsButtons() {
        premium()
        // Inserts "one" then "two" with server ids "sone" and "stwo"; destructuring keeps insert
        // order, so second is the row id of "two".
        val (first, second) = io { listOf("one", "two").map { app.database.videoDao().insert(Video(it, "s$it")) } }
        val activity = launch()
        activity.showVideo(second, true)
        var screen = activity.shown<VideoFragment>("video_$second")
        // The screen hides the action bar; the last check sees it shown again once the list
        // returns.
        assertFalse(activity.supportActionBar!!.isShowing)
        // The player streams by server id, not by text: row "two" plays /api/video/stwo.
        assertEquals("${VideoUrls.companion.serverUri()}/api/video/stwo",
            screen.binding.videoView.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        // Of two rows, the second offers only previous and the first only next, as the checks on
        // both sides show.
        idleUntil { screen.binding.previousIcon.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.nextIcon.visibility)
        screen.binding.previousIcon.performClick()
        screen = activity.shown("video_$first")
        // The bottom bar's first child shows the row's text once it has loaded.
        val text = screen.requireView().findViewById<ViewGroup>(R.id.bottom_buttons).getChildAt(0) as TextView
        idleUntil { text.text.toString() == "one" }
        idleUntil { screen.binding.nextIcon.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.binding.previousIcon.visibility)
        screen.binding.shareImage.performClick()
        // The started activity wraps the share intent in EXTRA_INTENT; its text links by text and
        // server id, /video/one/sone, not by the player's /api path.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${VideoUrls.companion.serverUri()}/video/one/sone", shared.getStringExtra(Intent.EXTRA_TEXT))
        screen.binding.moreButton.performClick()
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        screen.binding.backButton.performClick()
        activity.shown<VideosFragment>("videos")
        assertTrue(activity.supportActionBar!!.isShowing)
    }

    /**
     * Draws the screen as a user sees it (the host draws nothing by itself), so that its loaders
     * spin; the screen is left at once, as the host's looper never idles while one spins on it.
     */
    private fun see(activity: MainActivity) = activity.window.decorView.let {
        // The window must be laid out: Bitmap.createBitmap throws when the decor view's width or
        // height is zero.
        it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun aChangedVideoReplacesThePlayerAndReleasesTheOldOne() {
        val dao = app.database.videoDao()
        val id = io { dao.insert(Video("a cat", "s1")) }
        val activity = launch()
        activity.showVideo(id, true)
        val screen = activity.shown<VideoFragment>("video_$id")
        val first = screen.binding.videoView.player!!
        // Only the text changes; that alone must make the screen build a new player.
        io { dao.update(dao.getById(id).apply { text = "a dog" }) }
        idleUntil { screen.binding.videoView.player.let { it != null && it !== first } }
        // Reads the old player's private playerReleased flag by reflection; getDeclaredField
        // throws NoSuchFieldException if the SimpleExoPlayer in use has no such field.
        assertTrue(SimpleExoPlayer::class.java.getDeclaredField("playerReleased").apply { isAccessible = true }.getBoolean(first))
    }

    @Test
    fun leavingTheScreenBeforeAConfirmedPurchaseIsLookedUpStartsNothing() {
        premium()
        val id = io { app.database.videoDao().insert(Video("a cat", "s1", null, true, null)) }
        val activity = launch()
        activity.showVideo(id, true)
        val screen = activity.shown<VideoFragment>("video_$id")
        val errors = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected rather than ending the run; finally
        // puts the previous handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> errors += e }
        try {
            val gate = CountDownLatch(1)
            // Order matters: this runIo task is held on the gate while the purchase is confirmed
            // and the screen is left, and it is released only once the fragment is detached.
            AsyncRunner.runIo { gate.await() }
            screen.onPurchaseConfirmed()
            screen.binding.backButton.performClick()
            idleUntil { !screen.isAdded }
            gate.countDown()
            drain()
            // After the gate opens nothing that ran may have thrown, and no new_video work may
            // exist for this id.
            assertEquals(listOf<Throwable>(), errors)
            assertTrue(workByTag("new_video_$id").isEmpty())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun leavingAScreenWhileItsLoaderSpinsStopsTheLoader() {
        val dao = app.database.videoDao()
        // The text is posted to the server first, so the row carries a server id that the server
        // knows.
        val serverId = io { app.api.postVideo("a cat", false, null).execute().body()!!.id }
        val id = io { dao.insert(Video("a cat", serverId)) }
        val activity = launch()
        idleUntil { activity.findViewById<RecyclerView>(R.id.videos)?.childCount == 1 }
        activity.findViewById<ImageView>(R.id.thumbnail).performClick()
        val screen = activity.shown<VideoFragment>("video_$id")
        idleUntil { screen.binding.loaderIcon.visibility == View.VISIBLE }
        // Drawn while the loader shows, so it is spinning when the back button is pressed.
        see(activity)
        screen.binding.backButton.performClick()
        // without premium the buy wall follows a video
        activity.shown<Fragment>("buy_wall")
        activity.supportFragmentManager.popBackStack()
        val list = activity.shown<Fragment>("videos").requireView()
        // a row still loading keeps its loader spinning until the list is left for the editor
        io { dao.insert(Video("a dog")) }
        idleUntil { list.findViewById<RecyclerView>(R.id.videos).childCount == 2 }
        see(activity)
        DataBindingUtil.getBinding<BaseFabBinding>(list)!!.fab.performClick()
        activity.shown<NewVideoFragment>("new_video")
    }

    @Test
    fun cloneCopiesTheVideoAndEditUpdatesIt() {
        val dao = app.database.videoDao()
        val id = io { dao.insert(Video("a cat", "s1")) }
        val activity = launch()
        activity.showVideo(id, true)
        // Clone opens the editor, under the tag edit_video, for a new row copied from this one.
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
        // The edit updates the same row in place and queues exactly one new_video work for it.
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
        screen.binding.removeWatermark.performClick()
        idleUntil { resumed.any { it.tag == "wait_video_$id" } }
        // The single queued work for this id must reach SUCCEEDED; afterwards the row is no longer
        // watermarked and has a server id other than s1.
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
        screen.binding.removeWatermark.performClick()
        // With no purchase, the dialog's positive button (-1, DialogInterface.BUTTON_POSITIVE)
        // offers the single purchase.
        assertEquals(activity.getString(R.string.purchase_single), dialog().getButton(-1).text.toString())
        dialog().dismiss()
        BillingClient.recordPurchase("single_video", "single-token")
        // The single_video purchase stays in BillingClient's static list after this test; the app
        // queries in-app purchases again and waits until it sees a single action.
        app.queryInAppPurchases()
        idleUntil { app.hasSingleAction() }
        screen.binding.removeWatermark.performClick()
        // With a single action available, the same click asks through remove_watermark_message to
        // use it instead.
        assertEquals(activity.getString(R.string.remove_watermark_message),
            dialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
