/*
 * Drives the binder stubs and the listener proxy, checking that each transaction code reaches the
 * matching overridden method and that replies hold the expected values in the expected order and
 * types. The call helper builds a request parcel headed by the interface token and lets a test
 * append arguments. It then transacts and rethrows any exception recorded in the reply, so each
 * returned reply is positioned at its first value. The stubs under test are anonymous subclasses
 * that record calls or return fixed values, so the assertions compare recorded lists against the
 * codes sent.
 */
package ads.bridge

import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzbdd
import com.google.android.gms.internal.ads.zzbdk
import com.google.android.gms.internal.ads.zzccm
import mediation.NativeAdMapper
import mediation.VideoController
import nativead.AdImage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BinderStubsTest {
    private fun call(stub: IBinder, descriptor: String, code: Int, write: (Parcel) -> Unit = {}): Parcel {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // Descriptors are written relative to the ads internal package, so "client.IAdLoader"
        // becomes com.google.android.gms.ads.internal.client.IAdLoader.
        data.writeInterfaceToken("com.google.android.gms.ads.internal.$descriptor")
        write(data)
        // transact returns false when the stub does not handle the code, which fails the test at
        // once.
        assertTrue(stub.transact(code, data, reply, 0))
        // readException consumes the reply's status header and throws if the stub wrote an
        // exception, so callers can read the return value directly.
        reply.readException()
        return reply
    }

    /**
     * Turns a local object into an IObjectWrapper binder, the form in which the stubs receive View
     * and map arguments.
     */
    private fun wrap(o: Any) = ObjectWrapper.wrap(o).asBinder()

    @Test
    fun adLoaderStubDispatchesCodes1To5() {
        val calls = mutableListOf<String>()
        val stub = object : AdLoaderStub() {
            override fun loadAd(r: zzbdk) { calls += r.contentUrl }
            override fun getAdUnitId() = "unit"
            override fun isLoading() = true
            override fun getMediationAdapterClassName() = "adapter"
            override fun loadAdWithCount(r: zzbdk, n: Int) { calls += "${r.contentUrl} x$n" }
        }
        val d = "client.IAdLoader"
        // Code 1 carries one parcelable request; the override records its contentUrl, giving "a".
        call(stub, d, 1) { ParcelHelper.writeParcelable(it, zzbdk("a")) }
        assertEquals("unit", call(stub, d, 2).readString())
        assertTrue(ParcelHelper.readBoolean(call(stub, d, 3)))
        assertEquals("adapter", call(stub, d, 4).readString())
        // Code 5 carries a request followed by an int count, recorded as "b x3".
        call(stub, d, 5) { ParcelHelper.writeParcelable(it, zzbdk("b")); it.writeInt(3) }
        assertEquals(listOf("a", "b x3"), calls)
    }

    @Test
    fun mediationListenerProxyCallsReachTheStub() {
        val calls = mutableListOf<Any?>()
        val ad = object : NativeCustomTemplateAdStub() {}
        val meta = object : MediationMetadataStub() {}
        val stub = object : MediationAdapterListenerStub() {
            fun rec(vararg a: Any?) { calls += a.joinToString() }
            // Each override records a tag number with its arguments; the tags skip 7, 12 and 19,
            // so the expected list has no entries for them.
            override fun onAdLoaded() = rec(1); override fun onAdOpened() = rec(2); override fun onAdFailedToLoad(c: Int) = rec(3, c)
            override fun onAdImpression() = rec(4); override fun onAdClosed() = rec(5); override fun onAdLeftApplication() = rec(6)
            override fun onAdClicked() = rec(8); override fun onAppEvent(n: String, i: String) = rec(9, n, i)
            // The identity checks show that the proxy hands over the very ad and metadata objects
            // that were passed in.
            override fun onAdInitialized(a: NativeCustomTemplateAd, n: String) = rec(10, a === ad, n)
            override fun onAdReady() = rec(11); override fun onVideoStart() = rec(13)
            override fun onAdMetadataReceived(m: zzccm) = rec(14, m.type, m.amount); override fun onVideoEnded() = rec(15)
            override fun onMediationMetadata(m: MediationMetadata) = rec(16, m === meta); override fun onAdLoadRetry(c: Int) = rec(17, c)
            override fun onAdReadyToPlay() = rec(18); override fun onAdUnavailable() = rec(20); override fun onAdPayload(p: String) = rec(21, p)
            override fun onAdFailedWithReason(c: Int, r: String) = rec(22, c, r)
            override fun onAdRequest(r: zzbdd) = rec(23, r.message); override fun onAdResponse(r: zzbdd) = rec(24, r.message)
        }
        // Calls go only through the proxy, and the recorded list must follow the order of these
        // calls.
        MediationAdapterListenerProxy(stub).run {
            onAdLoaded(); onAdOpened(); onAdFailedToLoad(7); onAdImpression(); onAdClosed(); onAdLeftApplication()
            onAdClicked(); onAppEvent("n", "i"); onAdInitialized(ad, "asset"); onAdReady(); onVideoStart()
            onAdMetadataReceived(zzccm("coins", 5)); onVideoEnded(); onMediationMetadata(meta); onAdLoadRetry(2)
            onAdReadyToPlay(); onAdUnavailable(); onAdPayload("p"); onAdFailedWithReason(1, "why")
            onAdRequest(zzbdd(0, "q")); onAdResponse(zzbdd(0, "r"))
        }
        // Each entry is the tag joined with its arguments by joinToString, so onAdFailedToLoad(7)
        // gives "3, 7".
        assertEquals(listOf("1", "2", "3, 7", "4", "5", "6", "8", "9, n, i", "10, true, asset", "11", "13", "14, coins, 5",
            "15", "16, true", "17, 2", "18", "20", "21, p", "22, 1, why", "23, q", "24, r"), calls)
    }

    @Test
    fun nativeAdWrapperAnswersTheMapperCodes() {
        // A View needs a Context, and Robolectric's application supplies one.
        val view = View(RuntimeEnvironment.getApplication())
        // The same controller binder is expected back from code 11, which is checked with
        // assertSame.
        val controller = VideoControllerBinder()
        val calls = mutableListOf<Any?>()
        val image = object : AdImage() {
            override fun getDrawable() = null; override fun getUri() = Uri.parse("img"); override fun getScale() = 2.0
            override fun getWidth() = 3; override fun getHeight() = 4
        }
        val stub = NativeAdWrapper(object : NativeAdMapper() {
            override fun trackViews(v: View, c: MutableMap<String, View>, n: MutableMap<String, View>) { calls.add(listOf(v, c, n)) }
            override fun untrackView(v: View) { calls += "untrack" }
            override fun recordImpression() { calls += "impression" }
            override fun setClickConfirmingView(v: View) { calls += "confirm" }
        }.apply {
            headline = "h"; body = "b"; price = "p"; store = "s"; advertiser = "a"; callToAction = "c"; starRating = 4.5
            images = listOf(image); icon = image; mediaView = view; adChoicesContent = view; mediaContent = "m"
            videoController = VideoController(controller); setHasVideoContent(true); overrideImpressionRecording = true
            currentTime = 2f; mediaContentAspectRatio = 1.5f; duration = 3f; extras.putString("k", "v")
        })
        val d = "mediation.client.IUnifiedNativeAdMapper"
        // Codes 2, 4, 6, 7, 9 and 10 each reply with one string, in the order headline, body,
        // price, store, advertiser and call to action.
        assertEquals(listOf("h", "b", "p", "s", "a", "c"), listOf(2, 4, 6, 7, 9, 10).map { call(stub, d, it).readString() })
        // Code 3 replies with the images as a list of NativeAdImage, and code 5 replies with the
        // icon as a binder; both keep the AdImage size of 3 by 4.
        assertEquals(3, (call(stub, d, 3).readArrayList(javaClass.classLoader)!!.single() as NativeAdImage).width)
        assertEquals(4, (call(stub, d, 5).readStrongBinder() as NativeAdImage).height)
        assertEquals(4.5, call(stub, d, 8).readDouble(), 0.0)
        assertSame(controller, call(stub, d, 11).readStrongBinder())
        // Code 12 replies with a null binder for this mapper.
        assertNull(call(stub, d, 12).readStrongBinder())
        // Codes 13 to 15 return IObjectWrapper binders, which unwrap to the media view, the
        // AdChoices view and the media content string.
        assertEquals(listOf(view, view, "m"), listOf(13, 14, 15).map {
            ObjectWrapper.unwrap<Any>(IObjectWrapper.Stub.asInterface(call(stub, d, it).readStrongBinder()!!))
        })
        assertEquals("v", ParcelHelper.readParcelable(call(stub, d, 16), Bundle.CREATOR).getString("k"))
        // Codes 17 and 18 both reply true, matching the two boolean flags set on the mapper.
        assertEquals(listOf(true, true), listOf(17, 18).map { ParcelHelper.readBoolean(call(stub, d, it)) })
        // The floats come back in the order current time, aspect ratio and duration.
        assertEquals(listOf(2f, 1.5f, 3f), listOf(23, 24, 25).map { call(stub, d, it).readFloat() })
        val maps = listOf(hashMapOf("v" to view), hashMapOf())
        // Codes 19 to 22 are commands whose effects land in calls: 19 records the impression, 20
        // the click-confirming view, 21 trackViews with the view and both maps, and 22 the
        // untrack.
        call(stub, d, 19)
        call(stub, d, 20) { it.writeStrongBinder(wrap(view)) }
        // All three arguments, the maps included, travel as wrapped binders that the stub unwraps
        // back to the same objects.
        call(stub, d, 21) { p -> listOf(view, maps[0], maps[1]).forEach { p.writeStrongBinder(wrap(it)) } }
        call(stub, d, 22) { it.writeStrongBinder(wrap(view)) }
        assertEquals(listOf("impression", "confirm", listOf(view) + maps, "untrack"), calls)
    }
}
