/*
 * Client side of the overlay creator: the wrapped object travels as a binder through ParcelHelper,
 * the call waits for a reply, and the caller gets the remote overlay's raw binder, or null if the
 * reply carried none.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Sends createAdOverlay as code 1 with the wrapper and returns the binder from the reply.
 */
public final class AdOverlayCreatorProxy extends RemoteBinderProxy implements AdOverlayCreator {
    AdOverlayCreatorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public final IBinder createAdOverlay(IObjectWrapper wrapper) {
        Parcel parcel = createRequestParcel();
        ParcelHelper.writeInterface(parcel, wrapper);
        Parcel reply = transactForResult(1, parcel);
        IBinder overlay = reply.readStrongBinder();
        // The binder is read before recycling, because a parcel must not be read once it is
        // recycled.
        reply.recycle();
        return overlay;
    }
}
