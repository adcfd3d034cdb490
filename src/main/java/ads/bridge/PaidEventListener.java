/*
 * Binder interface that receives a single zzbdr paid-event value.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdr;

public interface PaidEventListener extends IInterface {

	public void onPaidEvent(zzbdr adValue);

}
