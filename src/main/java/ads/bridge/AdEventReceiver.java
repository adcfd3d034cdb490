/*
 * Declares abstract callbacks only, with no state or default bodies, so a concrete receiver must
 * implement all seven, including the int error code and metadata change.
 */
package ads.bridge;

import com.google.android.gms.internal.ads.zzbdd;

/**
 * Receives the events of a shown ad.
 */
public abstract class AdEventReceiver {
    public abstract void onAdErrorCode(int errorCode);

    public abstract void onAdMetadataChanged(zzbdd metadata);

    public abstract void onAdOpened();

    public abstract void onAdClosed();

    public abstract void onAdClicked();

    public abstract void onAdImpression();

    public abstract void onAdLeftApplication();
}
