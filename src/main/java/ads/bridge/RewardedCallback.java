/*
 * A single method reports an error through its parcel object; implementations supply it.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdd;

/**
 * Binder callback of a rewarded ad; RewardedListenerProxy sends onError as code 4.
 */
public interface RewardedCallback extends IInterface {
    void onError(zzbdd error);
}
