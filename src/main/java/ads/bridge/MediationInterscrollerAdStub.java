/*
 * Receiving side of IMediationInterscrollerAd: code 1 replies with the wrapped view from getView,
 * code 2 replies with the isVisible flag, and every other code returns false without a reply.
 */
package ads.bridge;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class MediationInterscrollerAdStub extends BinderStubBase
		implements MediationInterscrollerAd {

	
	public MediationInterscrollerAdStub() {
		
		super("com.google.android.gms.ads.internal.mediation.client.IMediationInterscrollerAd");

	}

	@Override
	protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply,
			int flags) {


		if (code != 1) {
			if (code != 2) {
				
				return false;
				
			} else {
				
				boolean visible = isVisible();
				reply.writeNoException();
				ParcelHelper.writeBoolean(reply, visible);
			}
		} else {

			IObjectWrapper view = getView();
			reply.writeNoException();
			ParcelHelper.writeInterface(reply, view);
		}

		// Only codes 1 and 2 reach this point, after their reply has been written.
		return true;
	}
}
