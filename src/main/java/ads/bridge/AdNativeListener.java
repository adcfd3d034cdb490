package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setNativeAdListener takes; it declares no calls.
 */
public interface AdNativeListener extends IInterface {
}
