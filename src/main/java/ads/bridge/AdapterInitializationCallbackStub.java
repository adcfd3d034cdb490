/*
 * Turns a binder into an AdapterInitializationCallback: a null binder gives null, a local
 * implementation found under the descriptor is used directly, and a remote binder is wrapped in an
 * AdapterInitializationCallbackProxy.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdapterInitializationCallbackStub extends BinderStubBase implements AdapterInitializationCallback {

	public static AdapterInitializationCallback asInterface(IBinder iBinder) {
		
		if (iBinder == null) {

			return null;

		} else {

			// The split string joins into the same descriptor the proxy uses, so local lookups
			// match.
			IInterface adapterInitializationCallback = iBinder.queryLocalInterface("com.google.android.gms.ads.internal" +
					".initialization.IAdapterInitializationCallback");
			
			if (adapterInitializationCallback instanceof AdapterInitializationCallback) {
			
				return ((AdapterInitializationCallback) adapterInitializationCallback);
				
			} else {
			
				return (new AdapterInitializationCallbackProxy(iBinder));
			}
		}
		
	}

	protected AdapterInitializationCallbackStub() {
		super(null);
	}
}
