package ads.bridge;

import android.os.IInterface;

/**
 * Binder interface of the metadata a mediation adapter reports; it declares no calls.
 */
public interface MediationMetadata extends IInterface {
}
