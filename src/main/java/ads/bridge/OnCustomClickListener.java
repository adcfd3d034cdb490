/*
 * Declares a binder callback receiving the clicked custom template ad and asset name.
 */
package ads.bridge;

import android.os.IInterface;

public interface OnCustomClickListener extends IInterface
{
    void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName);
}
