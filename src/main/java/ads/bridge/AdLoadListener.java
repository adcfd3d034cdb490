package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.loadAdWithListener takes; it declares no calls.
 */
public interface AdLoadListener extends IInterface {
}
