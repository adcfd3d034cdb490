package ads.bridge;

import android.os.IInterface;

/**
 * Binder handle to the ad view that AdViewCreator.createAdView returns; it declares no calls.
 */
public interface AdViewHandle extends IInterface {
}
