/*
 * Subclasses pass their interface descriptor to the constructor and override dispatchTransaction;
 * the base answers asBinder with itself and filters every user-range transaction before dispatch.
 */
package ads.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side base for binder stubs. A non-null descriptor is attached, so a binder from this
 * process answers queryLocalInterface with the stub itself. Each call checks the interface token
 * and then goes to the stub's hook, dispatchTransaction, which returns false for a code it does not
 * know.
 */
public abstract class BinderStubBase extends Binder implements IInterface {
    /**
     * Kept for the token check in onTransact; it is the same string that was attached in the
     * constructor.
     */
    private final String descriptor;

    protected BinderStubBase(String descriptor) {
        this.descriptor = descriptor;
        // With a null descriptor nothing is attached, so queryLocalInterface on this binder
        // returns null and same-process lookups do not find the stub.
        if (descriptor != null) {
            attachInterface(this, descriptor);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range (ping, dump, interface queries) are left to Binder.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Parcel.enforceInterface throws SecurityException when the caller's token differs from
        // descriptor, so a mismatched call never reaches dispatchTransaction.
        data.enforceInterface(descriptor);
        return dispatchTransaction(code, data, reply, flags);
    }

    /**
     * Default for stubs that handle no codes; returning false tells Binder the transaction was not
     * understood.
     */
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        return false;
    }
}
