package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdd;

/**
 * Transaction codes and argument order here must match the switch in
 * MediationAdapterListenerStub.onTransactFor, or the receiver reads the wrong fields.
 */
public final class MediationAdapterListenerProxy extends RemoteBinderProxy implements MediationAdapterListener
{
  MediationAdapterListenerProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
  }

  @Override
  public final void onAdFailedToLoad(int code)
  {
    Parcel parcel = createRequestParcel();
    parcel.writeInt(code);
    transact(3, parcel);
  }

  @Override
  public final void onAdLoaded()
  {
    transact(1, createRequestParcel());
  }

  @Override
  public final void onAdOpened()
  {
    transact(2, createRequestParcel());
  }

  @Override
  public final void onAdClicked()
  {
    transact(8, createRequestParcel());
  }

  @Override
  public final void onAdClosed()
  {
    transact(5, createRequestParcel());
  }

  @Override
  public final void onAppEvent(String name, String info)
  {
    Parcel parcel = createRequestParcel();
    parcel.writeString(name);
    parcel.writeString(info);
    transact(9, parcel);
  }

  @Override
  public final void onAdLeftApplication()
  {
    Parcel parcel = createRequestParcel();
    transact(6, parcel);
  }

  @Override
  public final void onAdRequest(zzbdd adRequest)
  {
	Parcel parcel = createRequestParcel();
	// The stub reads code 23 back with zzbdd.CREATOR.
	ParcelHelper.writeParcelable(parcel, adRequest);
	transact(23, parcel);
  }

  @Override
  public final void onAdFailedWithReason(int code, String reason)
  {
	Parcel parcel = createRequestParcel();
	// The int goes before the string because the stub reads code 22 in that order.
	parcel.writeInt(code);
	parcel.writeString(reason);
	transact(22, parcel);
  }
  
  @Override
  public final void onAdInitialized(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName)
  {
	  Parcel parcel = createRequestParcel();
	  // The receiver of code 10 reads a strong binder first and then a string.
	  ParcelHelper.writeInterface(parcel, nativeCustomTemplateAd);
	  parcel.writeString(assetName);
	  transact(10, parcel);
  }
}
