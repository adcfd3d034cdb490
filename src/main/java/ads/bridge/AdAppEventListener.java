package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener for app events, set and read through AdServiceInterface; it declares no calls.
 */
public interface AdAppEventListener extends IInterface {
}
