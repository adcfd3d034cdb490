package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener for loaded content ads; it declares no calls beyond IInterface.
 */
public interface ContentAdLoadedListener extends IInterface {
}
