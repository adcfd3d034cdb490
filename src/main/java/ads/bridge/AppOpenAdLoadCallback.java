package ads.bridge;

import android.os.IInterface;

/**
 * Binder callback for app open ad loads; it declares no calls beyond IInterface.
 */
public interface AppOpenAdLoadCallback extends IInterface {
}
