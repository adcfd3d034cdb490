/*
 * Binder interface to start loads from a zzbdk request, once or with a count, and to query the
 * loader's state.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdk;

public interface AdLoader extends IInterface { 
	public void loadAd(zzbdk request);
	
	public String getAdUnitId();
	
	public boolean isLoading();
	
	public String getMediationAdapterClassName();
	
	public void loadAdWithCount(zzbdk request, int count);
}
