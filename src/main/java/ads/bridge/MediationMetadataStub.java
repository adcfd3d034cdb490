/*
 * Server-side base for mediation metadata: the constructor registers the descriptor so
 * same-process lookups find the stub, and asInterface turns any received binder into a
 * MediationMetadata.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MediationMetadataStub extends BinderStubBase implements MediationMetadata {
    /**
     * A null binder gives null. Same-process metadata is returned as is, otherwise a proxy wraps
     * the binder.
     */
    public static MediationMetadata asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Same descriptor as the constructor passes, so a binder built from a subclass in this
        // process matches here.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationMetadata");
        if (iInterface instanceof MediationMetadata) {
            return (MediationMetadata) iInterface;
        }
        return new MediationMetadataProxy(binder);
    }

    public MediationMetadataStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationMetadata");
    }
}
