package ads.bridge;

import android.os.IInterface;

/**
 * Binder interface of a loaded app install ad; it declares no calls.
 */
public interface RemoteInstallAd extends IInterface {
}
