/*
 * Relays ad lifecycle events from an AdEventReceiver to an AdEventDelegate. Every forwarding
 * handler checks the delegate for null first, so a forwarder built with null drops events without
 * error.
 */
package ads.bridge;

import com.google.android.gms.internal.ads.zzbdd;

import callbacks.AdEventDelegate;

public final class AdEventForwarder extends AdEventReceiver {
    private final AdEventDelegate delegate;

    public AdEventForwarder(AdEventDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdErrorCode(int errorCode) {

    }

    @Override
    public final void onAdMetadataChanged(zzbdd metadata) {
        // The delegate receives metadata.o() rather than the metadata object itself. A null
        // argument throws NullPointerException whenever a delegate is set.
        if (delegate != null)
            this.delegate.onAdMetadataChanged(metadata.o());
    }

    @Override
    public final void onAdOpened() {
        if (delegate != null)
            this.delegate.onAdOpened();
    }

    @Override
    public final void onAdClosed() {
        if (delegate != null)
            this.delegate.onAdClosed();
    }

    @Override
    public final void onAdClicked() {
        if (delegate != null)
            this.delegate.onAdClicked();
    }

    @Override
    public final void onAdImpression() {
        if (delegate != null)
            this.delegate.onAdImpression();
    }

    @Override
    public final void onAdLeftApplication() {
        if (delegate != null)
            this.delegate.onAdLeftApplication();
    }
}
