package fi.jalriria.text2video

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Base of the app's tests: each test runs on a new MainApplication, as the manifest makes it. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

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
}
