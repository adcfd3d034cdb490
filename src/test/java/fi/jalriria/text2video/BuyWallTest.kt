/*
 * Walks the buy wall through store loading, the weekly trial offer, a purchase that does not match
 * the selected plan, switching to the yearly plan and a matching purchase. The activity is
 * advanced by hand, create and start first, so the overlay can be checked before the store
 * answers. texts collects the visible non-empty strings depth-first, which is the order the
 * expected lists follow.
 */
package fi.jalriria.text2video

import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

@Config(qualifiers = "w360dp-h800dp") // a common phone, tall enough for all three perks
class BuyWallTest : AppTest() {
    @Test
    fun buyWallOffersBothPlansAndBuysTheSelectedOne() {
        // The activity stops before resume, so the buy wall's view exists while the store details
        // are not yet in.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val fm = controller.get().supportFragmentManager
        val wall = fm.findFragmentByTag("buy_wall")!!.requireView()
        // the store has not answered yet: the overlay covers the options until both plans' details arrive
        assertEquals(View.VISIBLE, wall.findViewById<View>(R.id.overlay).visibility)
        controller.postCreate(null).resume().visible()
        // Resuming lets billing answer, and the overlay becomes GONE once both plans' details
        // arrive.
        idleUntil { wall.findViewById<View>(R.id.overlay).visibility == View.GONE }
        assertEquals(R.drawable.ic_vidify_hero, shadowOf(wall.findViewById<ImageView>(R.id.header_image).drawable).createdFromResId)
        assertEquals(listOf("Create cool videos", "Unlimited videos", "No ads", "Faster video creation",
            "Yearly: $29.99", "3 days free trial", "Weekly plan, $2.99 / 1 week", "Most popular", "Continue",
            "Free for 3 days - Cancel anytime",
            "$0.99 / 1 week, then Billed every 1 week: $2.99 / 1 week. Cancel anytime. Terms of Service and Privacy Policy"), texts(wall))
        // The legal line holds two URLSpans, and each span's covered text is paired with its url.
        val legal = wall.findViewById<TextView>(R.id.terms_text).text as Spanned
        assertEquals(listOf("Terms of Service" to "https://app-maker.example/terms_of_service.html",
            "Privacy Policy" to "https://app-maker.example/privacy_policy.html"),
            legal.getSpans(0, legal.length, URLSpan::class.java).map { legal.substring(legal.getSpanStart(it), legal.getSpanEnd(it)) to it.url })
        // the store holds a paid yearly plan only: buying the selected weekly one unlocks nothing
        BillingClient.recordPurchase("premium_yearly", "yearly-token")
        wall.findViewById<View>(R.id.proceed_button).performClick()
        // A condition that already holds makes idleUntil idle the main looper exactly once, which
        // runs what the click posted.
        idleUntil { true }
        // The recorded purchase is for the yearly product while weekly is selected, so premium
        // stays off and the wall remains.
        assertFalse(app.hasPremiumPurchase())
        assertNotNull(fm.findFragmentByTag("buy_wall"))
        // The first option row is the yearly plan; clicking it selects that plan and rebinds the
        // texts.
        wall.findViewById<RecyclerView>(R.id.options).getChildAt(0).performClick()
        idleUntil { true }
        // drop(4) skips the header line and the three perks, which do not change.
        assertEquals(listOf("$29.99 / 1 year", "Yearly plan, $29.99 / 1 year", "Weekly: $2.99", "Most popular", "Continue", "Cancel anytime",
            "Billed every 1 year: $29.99 / 1 year. Cancel anytime. Terms of Service and Privacy Policy"), texts(wall).drop(4))
        wall.findViewById<View>(R.id.proceed_button).performClick()
        // The selected plan now matches the recorded purchase, so the wall closes and the wait
        // ends when its fragment is removed.
        idleUntil { fm.findFragmentByTag("buy_wall") == null }
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view prunes its whole subtree, including children that are themselves visible.
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        // Empty texts are dropped, so blank views add nothing to the list.
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        else -> emptyList()
    }
}
