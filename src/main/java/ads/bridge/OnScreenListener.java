package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener that AdServiceInterface.setOnScreenListener takes; it declares no calls.
 */
public interface OnScreenListener extends IInterface {
}
