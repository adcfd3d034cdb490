/*
 * Calling side of the IAdOverlay Binder interface: each activity-lifecycle method packs its
 * arguments into a request parcel and sends it under a fixed transaction code, which the remote
 * overlay must map to the same method. Only isShowing and onSaveInstanceState read a reply, and
 * both recycle it once they are done.
 */
package ads.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdOverlayProxy extends RemoteBinderProxy implements AdOverlay {

	/**
	 * Package-private; AdOverlayStub.asInterface creates it when the binder has no local
	 * AdOverlay.
	 */
	AdOverlayProxy(IBinder binder) {

		super(binder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {

		Parcel parcel = createRequestParcel();
		parcel.writeInt(requestCode);
		parcel.writeInt(resultCode);
		ParcelHelper.writeParcelable(parcel, intent);
		// The intent follows both ints, so the receiver must read requestCode, then resultCode,
		// then the intent.
		transact(12, parcel);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		Parcel parcel = createRequestParcel();
		ParcelHelper.writeParcelable(parcel, savedInstanceState);
		transact(1, parcel);
	}

	@Override
	public final void onFinish() {

		Parcel parcel = createRequestParcel();
		transact(10, parcel);
	}

	@Override
	public final void onCleanup() {

		Parcel parcel = createRequestParcel();
		transact(14, parcel);
	}

	@Override
	public final boolean isShowing() {

		Parcel parcel = createRequestParcel();
		Parcel reply = this.transactForResult(11, parcel);
		// The reply is recycled after its single boolean is read, so it must not be touched
		// afterwards.
		boolean showing = ParcelHelper.readBoolean(reply);
		reply.recycle();
		return showing;
	}

	@Override
	public final void onResume() {

		Parcel parcel = createRequestParcel();
		transact(4, parcel);
	}

	@Override
	public final void onPause() {
		Parcel parcel = createRequestParcel();
		transact(5, parcel);
	}

	@Override
	public final void onBackPressed() {
		Parcel parcel = createRequestParcel();
		transact(9, parcel);
	}

	@Override
	public final void onStop() {
		Parcel parcel = createRequestParcel();
		transact(7, parcel);
	}

	@Override
	public final void onDestroy() {
		Parcel parcel = createRequestParcel();
		transact(8, parcel);
	}

	@Override
	public final void onStart() {
		Parcel parcel = createRequestParcel();
		transact(2, parcel);
	}

	@Override
	public final void onRestart() {
		Parcel parcel = createRequestParcel();
		transact(3, parcel);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {

		Parcel reply;
		Parcel parcel = createRequestParcel();
		ParcelHelper.writeParcelable(parcel, outState);
		reply = this.transactForResult(6, parcel);
		// A nonzero leading int marks that the remote side returned saved state, which is then
		// read back into the caller's outState bundle; zero leaves outState as it was.
		if (reply.readInt() != 0) {
			outState.readFromParcel(reply);
		}

		reply.recycle();
	}

	@Override
	public final void setOverlayView(IObjectWrapper view) {
		Parcel parcel = createRequestParcel();
		ParcelHelper.writeInterface(parcel, view);
		transact(13, parcel);
	}
}
