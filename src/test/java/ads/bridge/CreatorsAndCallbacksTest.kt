/*
 * Checks the Parcelable creators against parcels written field by field, and checks that the
 * callback adapters pass results and events on to app-side delegates. Each creator test rewinds
 * its parcel before reading, because writing leaves the data position at the end.
 */
package ads.bridge

import android.os.Parcel
import callbacks.AdError
import callbacks.AdEventDelegate
import callbacks.AdLoadDelegate
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.internal.ads.zzbdd
import com.google.android.gms.internal.ads.zzbhk
import com.google.android.gms.internal.ads.zzbrm
import nativead.InstallAd
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreatorsAndCallbacksTest {
    @Test
    fun responseInfoCreatorReadsTheFieldsWritten() {
        val p = Parcel.obtain()
        zzbrm("id", true, 7, "Adapter").writeToParcel(p, 0)
        p.setDataPosition(0)
        val r = ResponseInfoCreator().createFromParcel(p) as zzbrm
        assertEquals(listOf<Any>("id", true, 7, "Adapter"), listOf(r.responseId, r.enabled, r.identifier, r.adNetworkClassName))
    }

    @Test
    fun valueHolderCreatorReadsField2AndSkipsOthers() {
        val p = Parcel.obtain()
        // The object header records the total length, so the creator can walk the fields by id: id
        // 1 is skipped and id 2 is read as value.
        val start = SafeParcelWriter.beginObjectHeader(p)
        SafeParcelWriter.writeString(p, 1, "skipped", false)
        SafeParcelWriter.writeInt(p, 2, 42)
        SafeParcelWriter.finishObjectHeader(p, start)
        p.setDataPosition(0)
        assertEquals(42, (ValueHolderCreator().createFromParcel(p) as zzbhk).value)
    }

    @Test
    fun adCallbackWrapperForwardsToTheDelegate() {
        val got = mutableListOf<String>()
        val delegate = object : AdLoadDelegate<String>() {
            override fun onSuccess(ad: String) { got += ad }
            override fun onFailure(error: AdError) { got += "${error.code} ${error.message}" }
        }
        AdCallbackWrapper(delegate, "ad").onSuccess()
        // A null ad does not reach onSuccess, so only one "ad" entry appears.
        AdCallbackWrapper<String>(delegate, null).onSuccess()
        // The failure's code and message reach the delegate as an AdError, which gives "3 no
        // fill".
        AdCallbackWrapper(delegate, "ad").onFailure(zzbdd(3, "no fill"))
        assertEquals(listOf("ad", "3 no fill"), got)
    }

    @Test
    fun adEventForwarderForwardsEvents() {
        val got = mutableListOf<String>()
        val forwarder = AdEventForwarder(object : AdEventDelegate() {
            override fun onAdMetadataChanged(error: AdError) { got += "metadata ${error.code}" }
            override fun onAdOpened() { got += "opened" }
            override fun onAdClosed() { got += "closed" }
            override fun onAdClicked() { got += "clicked" }
            override fun onAdImpression() { got += "impression" }
            override fun onAdLeftApplication() { got += "left" }
        })
        // onAdErrorCode produces no delegate call, so the list starts with the metadata entry.
        forwarder.run { onAdErrorCode(1); onAdMetadataChanged(zzbdd(2, "m")); onAdOpened(); onAdClosed(); onAdClicked(); onAdImpression(); onAdLeftApplication() }
        // A forwarder with a null delegate must complete the call without throwing.
        AdEventForwarder(null).onAdOpened()
        assertEquals(listOf("metadata 2", "opened", "closed", "clicked", "impression", "left"), got)
    }

    @Test
    fun installAdListenerAdapterWrapsTheRemoteAd() {
        var got: InstallAd? = null
        val remote = object : RemoteInstallAd { override fun asBinder() = null }
        InstallAdListenerAdapter { got = it }.onAppInstallAdLoaded(remote)
        // The adapter wraps the remote ad in InstallAdImpl and keeps the same remote object.
        assertSame(remote, (got as InstallAdImpl).remoteAd)
    }
}
