package ads.bridge;

import android.os.IInterface;

/**
 * Binder listener for ad metadata; AdMetadataListenerProxy is its remote side. It declares no calls.
 */
public interface AdMetadataListener extends IInterface {
}
