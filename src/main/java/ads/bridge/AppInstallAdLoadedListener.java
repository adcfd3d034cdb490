/*
 * Binder interface with no methods of its own.
 */
package ads.bridge;

import android.os.IInterface;

public interface AppInstallAdLoadedListener extends IInterface {

}
