/*
 * Provides the base for client-side binder proxies, holding the remote IBinder and the interface
 * descriptor. Subclasses call createRequestParcel, write their arguments, then call transact for
 * void calls or transactForResult for calls that return data. Both transact helpers recycle the
 * request parcel, so a parcel must not be reused after it is sent.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteBinderProxy implements IInterface {
    private final IBinder binder;
    private final String name;

    protected RemoteBinderProxy(final IBinder binder, final String name) {
        this.binder = binder;
        this.name = name;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Writes the descriptor token first, which the receiving stub checks before dispatching.
     */
    protected final Parcel createRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.name);
        return request;
    }

    /**
     * On success the caller owns the returned reply and must read it and then recycle it. On any
     * failure the reply is recycled before the exception propagates.
     */
    protected final Parcel transactForResult(final int code, final Parcel parcel) {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply header.
            reply.readException();
        }
        catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        }
        catch (RemoteException ex) {
            reply.recycle();
            throw rethrow(ex);
        }
        finally {
            parcel.recycle();
        }
        return reply;
    }

    /**
     * Both parcels are recycled in every case, so any reply data is discarded.
     */
    protected final void transact(final int code, final Parcel parcel) {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
        }
        catch (RemoteException ex) {
            throw rethrow(ex);
        }
        finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Due to erasure, the cast never checks anything, so the original RemoteException
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // rethrow(ex) to end the path for the compiler.
        throw (T) thrown;
    }
}
