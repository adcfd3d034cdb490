/*
 * A final class whose constructor only hands the binder and the mediation metadata descriptor to
 * RemoteBinderProxy.
 */
package ads.bridge;

import android.os.IBinder;

/**
 * Client-side proxy for remote mediation metadata; it adds no calls.
 */
public final class MediationMetadataProxy extends RemoteBinderProxy implements MediationMetadata {
    MediationMetadataProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationMetadata");
    }
}
