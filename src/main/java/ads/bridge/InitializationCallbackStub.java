/*
 * Receives initialization callbacks over a binder. asInterface returns a local instance or an
 * InitializationCallbackProxy on the client side. On the service side, dispatchTransaction unpacks
 * transaction 1 and calls onInitializationComplete.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbrm;

public abstract class InitializationCallbackStub extends BinderStubBase implements InitializationCallback {
    public static InitializationCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
        if (iInterface instanceof InitializationCallback) {
            return (InitializationCallback)iInterface;
        }
        return new InitializationCallbackProxy(binder);
    }

    public InitializationCallbackStub() {
        super("com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Only code 1 is handled, and any other code returns false to report it as unhandled.
        if (code != 1) {
            return false;
        }
        // The list is rebuilt through zzbrm.CREATOR, so the sender must have written it as a typed
        // list of the same type.
        this.onInitializationComplete(parcel.createTypedArrayList(zzbrm.CREATOR));
        // The no-exception header must precede any reply data, because the caller reads the
        // exception status first.
        reply.writeNoException();
        return true;
    }
}
