/*
 * Implements no bridge interface, so it is usable only as a RemoteBinderProxy built with the
 * response metadata descriptor.
 */
package ads.bridge;

import android.os.IBinder;

/**
 * Client-side proxy for remote mediation response metadata; it adds no calls.
 */
public final class MediationResponseMetadataProxy extends RemoteBinderProxy {
    MediationResponseMetadataProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
    }
}
