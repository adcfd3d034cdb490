package ads.bridge;

import android.os.IInterface;

/**
 * Binder interface of a native ad's video controller; it declares no calls.
 */
public interface VideoController extends IInterface {
}
