/*
 * Each test starts in the editor after a send of "a cat" with no free video left, which leaves the
 * purchase failure dialog open. The first test buys the single upgrade from the positive button,
 * confirms its use and checks that the request carried the purchase token. The second cancels to
 * the buy wall, sends again and buys premium from the negative button. Buttons are read with -1
 * and -2, the platform's BUTTON_POSITIVE and BUTTON_NEGATIVE.
 */
package fi.jalriria.text2video

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.android.billingclient.api.BillingClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Date
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

/** Job 16: the purchase prompts of PurchaseFragment, here on the editor with no free video left. */
class PurchasePromptTest : AppTest() {
    private lateinit var activity: MainActivity

    @Before
    fun sendWithoutAFreeVideo() {
        StandInServer.url
        activity = launch()
        app.markVideoRequested()
        app.saveNextAvailableAt(Date(System.currentTimeMillis() + 3_600_000))
        activity.createNewVideo()
        // The send is refused because the next free time is an hour away, so the dialog opens
        // instead of the wait screen.
        activity.shown<NewVideoFragment>("new_video").binding.apply { inputText.setText("a cat"); actionButton.performClick() }
    }

    @Test
    fun failureDialogBuysTheSingleUpgradeAndYesUsesItForTheVideo() {
        val failure = dialog()
        assertEquals(activity.getString(R.string.purchase_single), failure.getButton(-1).text.toString())
        // The purchase is recorded before the click, so buying finds a completed single_video
        // purchase.
        BillingClient.recordPurchase("single_video", "prompt-token")
        failure.getButton(-1).performClick()
        val confirm = dialog()
        assertEquals(activity.getString(R.string.consume_your_upgrade_for_video_creation),
            confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Confirming uses the upgrade for this video: video_1 opens, and the server log shows the
        // request with the token.
        confirm.getButton(-1).performClick()
        activity.shown<VideoFragment>("video_1")
        idleUntil { File("target/stand-in-server.log").readText().contains("message=\"a cat\" without_watermark=false token=\"prompt-token\"") }
        // the video screen opens without asking again for the upgrade just used
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun failureDialogCancelOpensTheBuyWallAndSubscribeBuysPremium() {
        // Cancelling opens the buy wall. Popping it returns to the editor, where a second send
        // shows the dialog again.
        dialog().cancel()
        activity.shown<Fragment>("buy_wall")
        activity.supportFragmentManager.popBackStack()
        activity.shown<NewVideoFragment>("new_video").binding.actionButton.performClick()
        BillingClient.recordPurchase("premium", "subscription-token")
        assertEquals(activity.getString(R.string.Subscribe), dialog().getButton(-2).text.toString())
        val resumed = activity.resumed()
        dialog().getButton(-2).performClick()
        // After subscribing, the wait screen for row 1 opens and premium is recorded.
        idleUntil { resumed.any { it.tag == "wait_video_1" } }
        assertTrue(app.hasPremiumPurchase())
    }
}
