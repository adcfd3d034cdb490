/*
 * Declares a binder callback that receives a zzbdd reward value.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdd;

public interface OnRewardListener extends IInterface
{
    void onReward(zzbdd reward);
}
