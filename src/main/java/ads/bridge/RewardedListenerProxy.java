/*
 * Sends rewarded-callback errors to a remote IRewardedCallback by packing the error into a request
 * parcel and issuing a binder transaction.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdd;

public final class RewardedListenerProxy extends RemoteBinderProxy implements RewardedCallback {
    RewardedListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }

    @Override
    public final void onError(zzbdd error) {
        Parcel request = this.createRequestParcel();
        ParcelHelper.writeParcelable(request, error);
        // Code 4 must match the code the receiving stub dispatches onError on.
        this.transact(4, request);
    }
}
