/*
 * Supplies the base class that the app tests extend. Before every test it fakes a validated Wi-Fi
 * connection, and after every test it resets process-wide singletons. In between it offers helpers
 * that advance Robolectric's paused main looper while real background threads run. Most waits go
 * through idleUntil, which alternately idles the looper and polls a condition until a deadline.
 * The helpers for WorkManager, Room, dialogs, popup menus and fragments are built on it.
 */
package fi.jalriria.text2video

import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkSpec
import com.android.billingclient.api.BillingClient
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Base of the app's tests: each test runs on a new MainApplication, as the manifest makes it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * This is read fresh on each access, because Robolectric creates a new application for every
     * test.
     */
    val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

    /** The network is up and validated, so work with a network constraint runs. */
    @Before
    fun connectNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // activeNetwork comes from the network info set just above, so this call must follow it.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Idles the main looper until [done] holds, while background threads (Room, WorkManager) work. */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The deadline check comes after done(), so a condition met on the last round still
            // succeeds; seconds = 10 allows about 10,000 ms.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The short sleep gives background threads time to post their results.
            Thread.sleep(20)
        }
    }

    /** Waits for the app's background tasks posted so far (one thread) and the main-thread work they start. */
    fun drain() {
        var done = false
        // The marker task is queued behind everything posted so far, so its flag means all of that
        // work has run.
        AsyncRunner.runIo { done = true }
        idleUntil { done }
        // A final idle runs any main-thread work posted by the last task.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs [block] off the main thread, as Room requires, and returns its result. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    fun awaitWork(id: UUID): WorkInfo {
        var info: WorkInfo? = null
        // get blocks until WorkManager has read its database; the loop ends once the state is
        // SUCCEEDED, FAILED or CANCELLED.
        idleUntil { info = WorkManager.getInstance().getWorkInfoById(id).get(); info!!.state.isFinished }
        return info!!
    }

    fun workByTag(tag: String): List<WorkInfo> = WorkManager.getInstance().getWorkInfosByTag(tag).get()

    /** Robolectric keeps one JVM for all tests: forget the last test's WorkManager and store purchases. */
    @After
    fun resetProcessState() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            // Both static fields are nulled by reflection; otherwise the next test would reuse a
            // WorkManager bound to the previous application.
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        // Purchases recorded by a test stay in BillingClient until they are cleared here.
        BillingClient.clearPurchases()
    }

    /** What WorkManager stores for queued work [id]: its input data and initial delay. */
    fun workSpec(id: UUID): WorkSpec = io { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(id.toString())!! }

    /** The item list of the popup menu shown last (an appcompat PopupMenu). */
    fun popupMenu(): ListView {
        // Takes the view added to the window manager last and follows first children down until it
        // reaches a ListView; it throws if no window exists or a non-group view comes first.
        var view = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.last()
        while (view !is ListView) view = (view as ViewGroup).getChildAt(0)
        return view
    }

    /** Starts MainActivity as the launcher does and closes the buy wall if it shows. */
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        // Waits for the videos fragment and pops the buy wall if present; shown then waits until
        // videos is resumed again.
        idleUntil { it.supportFragmentManager.findFragmentByTag("videos") != null }
        if (it.supportFragmentManager.findFragmentByTag("buy_wall") != null) it.supportFragmentManager.popBackStack()
        it.shown<Fragment>("videos")
    }

    /** Waits until the fragment tagged [tag] is resumed. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> MainActivity.shown(tag: String): T {
        // A fragment that is merely added is not enough; it must be resumed.
        idleUntil { supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** Waits for a dialog to show and returns it. */
    fun dialog(): AlertDialog {
        // A latest dialog of any other type makes the cast throw.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The fragments resumed in this activity from now on, so that screens which close quickly are seen too. */
    fun MainActivity.resumed(): List<Fragment> = mutableListOf<Fragment>().also { list ->
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // The callbacks are registered non-recursively, so child fragments are not recorded;
            // the list grows as fragments resume after this call.
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) { list += f }
        }, false)
    }
}
