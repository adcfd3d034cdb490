/*
 * Binder interface delivering a single callback with a zzbdd request.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdd;

public interface AdRequestListener extends IInterface { 
	public void onAdRequest(zzbdd adRequest);
}
