/*
 * Binder interface with a bare event callback and a second callback that carries a zzbdd request.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdd;

public interface AdEventListener extends IInterface { 
	public void onAdEvent();
		
	public void onAdRequestResult(zzbdd adRequest);
}
