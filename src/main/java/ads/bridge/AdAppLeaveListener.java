package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setAppLeaveListener takes; it declares no calls.
 */
public interface AdAppLeaveListener extends IInterface {
}
