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
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

    /** The network is up and validated, so work with a network constraint runs. */
    @Before
    fun connectNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Idles the main looper until [done] holds, while background threads (Room, WorkManager) work. */
    fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Runs [block] off the main thread, as Room requires, and returns its result. */
    fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable(block)).get()

    fun awaitWork(id: UUID): WorkInfo {
        var info: WorkInfo? = null
        idleUntil { info = WorkManager.getInstance().getWorkInfoById(id).get(); info!!.state.isFinished }
        return info!!
    }

    fun workByTag(tag: String): List<WorkInfo> = WorkManager.getInstance().getWorkInfosByTag(tag).get()

    /** Robolectric keeps one JVM for all tests: forget the last test's WorkManager and store purchases. */
    @After
    fun resetProcessState() {
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        BillingClient.clearPurchases()
    }

    /** What WorkManager stores for queued work [id]: its input data and initial delay. */
    fun workSpec(id: UUID): WorkSpec = io { WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(id.toString())!! }

    /** Launches the app as a new user and closes the buy wall, leaving the videos list shown. */
    fun launchToList(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("buy_wall")?.isResumed == true }
        activity.supportFragmentManager.popBackStack()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("videos")?.isResumed == true }
        return activity
    }

    /** The item list of the popup menu shown last (an appcompat PopupMenu). */
    fun popupMenu(): ListView {
        var view = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.last()
        while (view !is ListView) view = (view as ViewGroup).getChildAt(0)
        return view
    }
}
