/*
 * Client side of the initialization callback: the one call writes the adapter status list and
 * reads no reply.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbrm;
import java.util.List;

/**
 * Sends onInitializationComplete as code 1 with the typed list that InitializationCallbackStub reads.
 */
public final class InitializationCallbackProxy extends RemoteBinderProxy implements InitializationCallback {
    InitializationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    public final void onInitializationComplete(List<zzbrm> responses) {
        Parcel parcel = createRequestParcel();
        // writeTypedList writes the element count and then each element; a null list is written as
        // the count -1.
        parcel.writeTypedList(responses);
        transact(1, parcel);
    }
}
