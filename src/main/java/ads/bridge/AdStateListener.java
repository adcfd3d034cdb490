package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setStateListener takes; it declares no calls.
 */
public interface AdStateListener extends IInterface {
}
