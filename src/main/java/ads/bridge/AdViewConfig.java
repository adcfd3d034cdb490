package ads.bridge;

import android.os.IInterface;

/**
 * Ad view size configuration that AdViewCreator.createAdView takes; it declares no calls.
 */
public interface AdViewConfig extends IInterface {
}
