/*
 * Adapts an AdLoadCallback to an AdLoadDelegate: the ad given at construction is passed to the
 * delegate on success, and failures are forwarded.
 */
package ads.bridge;

import com.google.android.gms.internal.ads.zzbdd;

import callbacks.AdLoadDelegate;

public final class AdCallbackWrapper<AdT> extends AdLoadCallback {
    private final AdT ad;
    private final AdLoadDelegate<AdT> listener;

    public AdCallbackWrapper(AdLoadDelegate<AdT> listener, AdT ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override
    public final void onSuccess() {
        // Success is reported only when both the listener and the ad are non-null; otherwise the
        // call is dropped.
        if (this.listener != null && ad != null)
            this.listener.onSuccess(this.ad);
    }

    @Override
    public final void onFailure(zzbdd error) {
        // Failure needs only a listener, but a null error throws NullPointerException here.
        if (this.listener != null)
            this.listener.onFailure(error.o());
    }
}
