/*
 * Binder interface that builds an AdViewHandle from a wrapped view, an AdViewConfig and an int.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdViewCreator extends IInterface { 
	public AdViewHandle createAdView(IObjectWrapper viewWrapper, AdViewConfig adSizeParcel, int randomInt);

}
