package ads.bridge;

import android.os.IInterface;

/**
 * Request parameters that AdServiceInterface.loadAdWithUnitId takes; it declares no calls.
 */
public interface AdRequestParams extends IInterface {
}
