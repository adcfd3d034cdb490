/*
 * Acts as the client-side binder proxy for the IAdMetadataListener descriptor, reusing
 * RemoteBinderProxy's parcel and transact helpers.
 */
package ads.bridge;

import android.os.IBinder;

public final class AdMetadataListenerProxy extends RemoteBinderProxy implements AdMetadataListener {
    AdMetadataListenerProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAdMetadataListener");
    }
}
