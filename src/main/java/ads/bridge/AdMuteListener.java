package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setMuteListener takes; it declares no calls.
 */
public interface AdMuteListener extends IInterface {
}
