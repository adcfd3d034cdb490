/*
 * Checks that a video link delivered to MainActivity opens its VideoFragment exactly once, even
 * when the same intent reaches onStart, onResume, onNewIntent and a later resume. It also checks
 * that a link with an unknown server id stores a new row, and that the referrer query is saved
 * decoded. A fragment lifecycle callback collects the video_id argument of every VideoFragment
 * created.
 */
package fi.jalriria.text2video

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class DeepLinkTest : AppTest() {
    @Test
    fun linkOpensItsVideoOnceAndSavesTheReferrer() {
        val dao = app.database.videoDao()
        // This row has server id "7", so the later link to 7 must reuse it rather than insert a
        // second row.
        val storedId = io { dao.insert(Video("cat", "7")) }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://videos.example/video/dog/8?referrer=utm_source%3Dmail"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link)
        val opened = mutableListOf<Long>()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                if (f is VideoFragment) opened += f.requireArguments().getLong("video_id")
            }
        }, false)
        // onStart and onResume see the link, then it comes again as a new intent and on a later resume
        controller.setup().newIntent(link).pause().resume()
        drain()
        val newVideo = io { dao.getByServerId("8") }
        // opened.single() shows that only one VideoFragment was created despite four deliveries.
        // The new row takes its text "dog" from the link path.
        assertEquals(listOf("dog", newVideo.videoId), listOf(newVideo.text, opened.single()))
        // The referrer parameter is percent-decoded once before it is saved: utm_source%3Dmail
        // becomes utm_source=mail.
        assertEquals("utm_source=mail", app.referrerString)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://videos.example/video/cat/7")))
        drain()
        // A link to the known server id 7 opens the stored row, and the row count of 2 shows no
        // duplicate was inserted.
        assertEquals(listOf(newVideo.videoId, storedId), opened)
        assertEquals(2, io { dao.getAll() }.size)
    }
}
