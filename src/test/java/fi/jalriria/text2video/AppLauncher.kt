/*
 * Runs as a Robolectric test class with native graphics and a fixed phone screen size, so drawing
 * the decor view yields a real bitmap. The launch method idles the main looper in 100 ms steps so
 * that asynchronous answers can arrive. It then hands the activity to show, which dumps the
 * visible view tree and writes a PNG.
 */
package fi.jalriria.text2video

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host, Robolectric: launches MainActivity (on the link given with
 * -Dapp.link, if any), prints the shown view tree and saves target/screenshots/launch.png; when
 * the buy wall shows, closes it and does the same for the main screen (main.png).
 * Not part of the test run; start it with  mvn -q test -Dtest=AppLauncher [-Dapp.link=URL]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
class AppLauncher {
    @Test
    fun launch() {
        val link = System.getProperty("app.link")
        // A missing or empty property starts the activity with no intent, as the launcher does.
        val intent = if (link.isNullOrEmpty()) null else Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // let the database, billing and (with a link) the server answer
        repeat(Integer.getInteger("app.waitSeconds", 3) * 10) {
            // With the default app.waitSeconds of 3 this makes 30 rounds; each idle runs what the
            // background threads posted during the previous sleep.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val activity = controller.get()
        show(activity, "launch.png")
        // a new user closes the buy wall to reach the main screen
        if (activity.supportFragmentManager.findFragmentByTag("buy_wall")?.isResumed == true) {
            // The back press dismisses the buy wall, and the idle lets that fragment transaction
            // run before the second capture.
            activity.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            show(activity, "main.png")
        }
    }

    private fun show(activity: MainActivity, name: String) {
        val decor = activity.window.decorView
        dump(decor, 0)
        // The bitmap takes the size of the laid-out decor view, which the qualifiers fix at 360 by
        // 800 dp.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // The relative path resolves against the working directory, and missing folders are
        // created.
        val out = File("target/screenshots/$name").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        // Views that are invisible or gone are left out together with their whole subtrees.
        if (v.visibility != View.VISIBLE) return
        // runCatching covers ids that have no resource entry name, for which getResourceEntryName
        // throws.
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        // A printed line is two spaces per depth, then the class name, the id and the quoted text,
        // such as TextView #title "Hi".
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
