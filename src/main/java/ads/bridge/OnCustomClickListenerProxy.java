/*
 * Client side of the custom click listener; the parcel order is fixed, and swapping the binder and
 * the string would misalign the remote read.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Sends onCustomClick as code 1: the ad binder, then the asset name, as OnCustomClickListenerStub reads them.
 */
public final class OnCustomClickListenerProxy extends RemoteBinderProxy implements OnCustomClickListener {
    OnCustomClickListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName) {
        Parcel parcel = createRequestParcel();
        // A null ad is written as a null binder, so the receiving side reads null rather than
        // failing.
        ParcelHelper.writeInterface(parcel, nativeCustomTemplateAd);
        parcel.writeString(assetName);
        transact(1, parcel);
    }
}
