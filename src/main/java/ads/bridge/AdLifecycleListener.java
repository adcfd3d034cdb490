package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setAdLifecycleListener takes; it declares no calls.
 */
public interface AdLifecycleListener extends IInterface {
}
