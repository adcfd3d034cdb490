package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setAdDisplayListener takes; it declares no calls.
 */
public interface AdDisplayListener extends IInterface {
}
