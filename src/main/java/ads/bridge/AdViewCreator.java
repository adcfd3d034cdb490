package ads.bridge;

import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface AdViewCreator extends IInterface { 
	public AdViewHandle createAdView(ObjectWrapper viewWrapper, AdViewConfig adSizeParcel, int randomInt);

}
