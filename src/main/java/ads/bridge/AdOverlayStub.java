/*
 * Resolves a binder to an AdOverlay: null stays null, a same-process object implementing AdOverlay
 * is returned directly, and any other binder is wrapped in an AdOverlayProxy that forwards calls
 * over Binder.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdOverlayStub extends BinderStubBase implements
		AdOverlay{
	
	public static AdOverlay asInterface(IBinder iBinder) {
		
		if (iBinder == null) {
			
			return null;
			
		} else {
			
			IInterface overlay = iBinder.queryLocalInterface("com.google.android.gms.ads.internal" + ".overlay.client.IAdOverlay");
			
			if (overlay instanceof AdOverlay) {
				
				return (AdOverlay) overlay;
				
			} else {
				
				return (new AdOverlayProxy(iBinder));
			}
		}
	}

	protected AdOverlayStub() {
		
		super(null);
	}
}
