package fi.jalriria.text2video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class LaunchTest : AppTest() {
    @Test
    fun launchShowsListUnderTheBuyWall() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("buy_wall")?.isResumed == true }
        assertEquals("Text2Video", activity.supportActionBar!!.title.toString())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("videos"))
        assertNotNull(activity.findViewById<View>(R.id.header_title))
        // the buy wall hides the toolbar and the banner until it closes
        assertEquals(View.GONE, activity.binding!!.toolbar.visibility)
        assertEquals(View.GONE, activity.binding!!.adWrapper.visibility)
        activity.findViewById<View>(R.id.close_button).performClick()
        idleUntil { activity.findViewById<RecyclerView>(R.id.videos) != null }
        assertEquals(View.VISIBLE, activity.binding!!.toolbar.visibility)
        assertTrue(workByTag("reminder-worker").isNotEmpty())
    }
}
