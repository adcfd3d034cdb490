/*
 * Declares two abstract methods and no state; a subclass must implement both.
 */
package ads.bridge;

import com.google.android.gms.internal.ads.zzbdd;

/**
 * Receives the outcome of one ad load: onSuccess, or onFailure with the error parcel.
 */
public abstract class AdLoadCallback {
    public abstract void onSuccess();

    public abstract void onFailure(zzbdd error);
}
