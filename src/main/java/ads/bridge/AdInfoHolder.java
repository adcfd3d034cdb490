package ads.bridge;

import android.os.IInterface;

/**
 * Binder object holding ad info, set and read through AdServiceInterface; it declares no calls.
 */
public interface AdInfoHolder extends IInterface {
}
