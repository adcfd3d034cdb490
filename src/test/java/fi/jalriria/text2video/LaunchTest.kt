/*
 * Covers what MainActivity shows at launch, depending on the free-video time and the premium
 * state. With the next free video an hour away, the buy_wall fragment covers the videos list and
 * hides the toolbar and the banner until its close button is pressed. After closing, the test
 * checks that reminder and notification work is queued and that last_open was saved. A banner
 * whose load fails stays hidden, and a recorded premium purchase removes both the banner and the
 * buy wall.
 */
package fi.jalriria.text2video

import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Date
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class LaunchTest : AppTest() {
    @Test
    fun launchShowsListUnderTheBuyWall() {
        // The time is taken before launch, so the saved last_open must be at least this value.
        val start = System.currentTimeMillis()
        app.saveNextAvailableAt(Date(start + 3_600_000))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for isResumed rather than presence means the wall has finished hiding the
        // toolbar and the banner.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("buy_wall")?.isResumed == true }
        assertEquals("Text2Video", activity.supportActionBar!!.title.toString())
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("videos"))
        assertNotNull(activity.findViewById<View>(R.id.header_title))
        // the buy wall hides the toolbar and the banner until it closes
        assertEquals(View.GONE, activity.binding!!.toolbar.visibility)
        assertEquals(View.GONE, activity.binding!!.adWrapper.visibility)
        activity.findViewById<View>(R.id.close_button).performClick()
        // The list's RecyclerView appears in the view tree only once the buy wall is gone.
        idleUntil { activity.findViewById<RecyclerView>(R.id.videos) != null }
        assertEquals(View.VISIBLE, activity.binding!!.toolbar.visibility)
        assertEquals(View.VISIBLE, activity.binding!!.adView.visibility)
        assertTrue(workByTag("reminder-worker").isNotEmpty())
        assertTrue(workByTag("notification-worker").isNotEmpty())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getLong("last_open", 0) >= start)
        // a banner that fails to load is hidden
        AdView.failNextLoad(LoadAdError(3, "no fill"))
        // A second activity is built so the queued load failure hits its banner; the buy wall is
        // shown again because the free time is unchanged.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { second.supportFragmentManager.findFragmentByTag("buy_wall")?.isResumed == true }
        assertEquals(View.GONE, second.binding!!.adView.visibility)
    }

    @Test
    fun premiumHidesBannerAndBuyWall() {
        BillingClient.recordPurchase("premium", "token")
        // The purchase is checked before launch, so the new activity already sees premium.
        idleUntil { app.hasPremiumPurchase() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("videos")?.isResumed == true }
        assertEquals(View.GONE, activity.binding!!.adView.visibility)
        // For premium the buy wall is never added, not merely hidden.
        assertNull(activity.supportFragmentManager.findFragmentByTag("buy_wall"))
    }
}
