package ads.bridge;

import android.os.IInterface;

/**
 * Binder callback for adapter initialization; it declares no calls beyond IInterface.
 */
public interface AdapterInitializationCallback extends IInterface {
}
