/*
 * Walks the upload screen: the upload menu item opens a chooser for a video, and a picked uri is
 * loaded into the PlayerView. Entering text and choosing upload queues UploadVideoWorker and shows
 * a toast. Reopening the screen and cancelling the pick removes the upload fragment. openUpload
 * repeats the steps from the videos list to the started chooser.
 */
package fi.jalriria.text2video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class UploadTest : AppTest() {
    @Test
    fun pickedVideoIsPreviewedAndQueuedForUploadAndACancelledPickLeaves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        idleUntil { fm.findFragmentByTag("buy_wall") != null }
        // Popping the back stack closes the buy wall, so the videos list and its menu can resume.
        fm.popBackStack()
        // openUpload waits for the list, clicks the menu item, waits for upload_video to resume,
        // and returns the intent started for a result.
        fun openUpload(): Intent {
            idleUntil { fm.findFragmentByTag("videos")?.isResumed == true }
            shadowOf(activity).clickMenuItem(R.id.upload_video)
            idleUntil { fm.findFragmentByTag("upload_video")?.isResumed == true }
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val chooser = openUpload()
        val pick = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_CHOOSER, Intent.ACTION_GET_CONTENT, "video/*"), listOf(chooser.action, pick.action, pick.type))
        val uri = Uri.parse("content://media/external/video/media/7")
        // Returning a content uri as the result makes the fragment load that uri into its player.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(uri))
        idleUntil { true }
        assertEquals(uri, activity.findViewById<PlayerView>(R.id.video_view).player!!.currentMediaItem!!.playbackProperties!!.uri)
        activity.findViewById<EditText>(R.id.video_text).setText("my trip")
        shadowOf(activity).clickMenuItem(R.id.upload)
        // The upload item queues work tagged upload_video whose input holds the uri string and the
        // entered text.
        val input = workSpec(workByTag("upload_video").single().id).input
        assertEquals(listOf(uri.toString(), "my trip"), listOf(input.getString("video_uri"), input.getString("text")))
        assertEquals("Your video is being uploaded", ShadowToast.getTextOfLatestToast())
        // A cancelled pick with no data closes the upload screen.
        shadowOf(activity).receiveResult(openUpload(), Activity.RESULT_CANCELED, null)
        idleUntil { fm.findFragmentByTag("upload_video") == null }
    }
}
