package ads.bridge;

import android.os.IInterface;

/**
 * Binder interface of a native custom template ad; it declares no calls beyond IInterface.
 */
public interface NativeCustomTemplateAd extends IInterface {
}
