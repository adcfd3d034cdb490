/*
 * Turns a raw IBinder into an AdOverlayCreator, returning a same-process implementation directly
 * and wrapping a remote binder in AdOverlayCreatorProxy.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdOverlayCreatorStub extends BinderStubBase implements AdOverlayCreator {
    public static AdOverlayCreator asInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface finds an object only when this descriptor was attached to the binder
        // in the current process.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        if (iInterface instanceof AdOverlayCreator) {
            return (AdOverlayCreator)iInterface;
        }
        return new AdOverlayCreatorProxy(binder);
    }

    protected AdOverlayCreatorStub() {
        // Passes null as the descriptor, so no local interface is attached.
        super(null);
    }
}
