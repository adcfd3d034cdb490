package ads.bridge;

import android.os.IInterface;

/**
 * Binder interface of a native ad image, as UnifiedNativeAdMapper.getIcon returns it.
 */
public interface NativeAdIcon extends IInterface {
}
