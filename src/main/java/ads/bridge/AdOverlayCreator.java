/*
 * Declares a binder interface that takes a wrapped object and returns an IBinder.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdOverlayCreator extends IInterface {
    IBinder createAdOverlay(IObjectWrapper wrapper);
}
