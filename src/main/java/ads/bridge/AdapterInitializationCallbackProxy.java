/*
 * Calling-side Binder proxy bound to the IAdapterInitializationCallback descriptor; it adds no
 * methods of its own.
 */
package ads.bridge;

import android.os.IBinder;

public final class AdapterInitializationCallbackProxy extends RemoteBinderProxy implements AdapterInitializationCallback {

	AdapterInitializationCallbackProxy(IBinder binder) {
		
		super(binder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");

	}
}
