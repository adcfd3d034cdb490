/*
 * Sender side of IMediationAdapterListener: each callback writes its arguments into a fresh
 * request parcel in parameter order and fires a transaction whose code selects the method on the
 * receiving stub. No method here reads a reply, so callers get nothing back from the remote side.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdd;
import com.google.android.gms.internal.ads.zzccm;

/**
 * Transaction codes and argument order here must match the switch in
 * MediationAdapterListenerStub.dispatchTransaction, or the receiver reads the wrong fields.
 */
public final class MediationAdapterListenerProxy extends RemoteBinderProxy implements MediationAdapterListener
{
  /**
   * Package-private; MediationAdapterListenerStub.asInterface creates it for binders that are not
   * local listeners.
   */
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
    // Void events send an empty request parcel, so the code alone identifies the event; for
    // example, 1 means loaded.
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
    // Name is written before info, because the stub reads the two strings in that order for code
    // 9.
    transact(9, parcel);
  }

  @Override
  public final void onAdLeftApplication()
  {
    transact(6, createRequestParcel());
  }

  @Override
  public final void onAdRequest(zzbdd adRequest)
  {
	Parcel parcel = createRequestParcel();
	ParcelHelper.writeParcelable(parcel, adRequest);
	// Codes 23 and 24 carry the same zzbdd type; only the code tells the stub whether it is a
	// request or a response.
	transact(23, parcel);
  }

  @Override
  public final void onAdFailedWithReason(int code, String reason)
  {
	Parcel parcel = createRequestParcel();
	parcel.writeInt(code);
	parcel.writeString(reason);
	// Code 22 differs from code 3 by carrying a reason string after the int code.
	transact(22, parcel);
  }
  
  @Override
  public final void onAdInitialized(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName)
  {
	  Parcel parcel = createRequestParcel();
	  // The template ad goes as a binder interface, not a parcelable; the stub rebuilds it with
	  // NativeCustomTemplateAdStub.asInterface.
	  ParcelHelper.writeInterface(parcel, nativeCustomTemplateAd);
	  parcel.writeString(assetName);
	  transact(10, parcel);
  }

  @Override
  public final void onAdImpression()
  {
    transact(4, createRequestParcel());
  }

  @Override
  public final void onAdReady()
  {
    transact(11, createRequestParcel());
  }

  @Override
  public final void onVideoStart()
  {
    transact(13, createRequestParcel());
  }

  @Override
  public final void onAdMetadataReceived(zzccm metadata)
  {
    Parcel parcel = createRequestParcel();
    ParcelHelper.writeParcelable(parcel, metadata);
    transact(14, parcel);
  }

  @Override
  public final void onVideoEnded()
  {
    transact(15, createRequestParcel());
  }

  @Override
  public final void onMediationMetadata(MediationMetadata metadata)
  {
    Parcel parcel = createRequestParcel();
    // Metadata is also sent as an interface and recovered on the other side through
    // MediationMetadataStub.asInterface.
    ParcelHelper.writeInterface(parcel, metadata);
    transact(16, parcel);
  }

  @Override
  public final void onAdLoadRetry(int code)
  {
    Parcel parcel = createRequestParcel();
    parcel.writeInt(code);
    transact(17, parcel);
  }

  @Override
  public final void onAdReadyToPlay()
  {
    transact(18, createRequestParcel());
  }

  @Override
  public final void onAdUnavailable()
  {
    transact(20, createRequestParcel());
  }

  @Override
  public final void onAdPayload(String payload)
  {
    Parcel parcel = createRequestParcel();
    parcel.writeString(payload);
    transact(21, parcel);
  }

  @Override
  public final void onAdResponse(zzbdd adResponse)
  {
    Parcel parcel = createRequestParcel();
    ParcelHelper.writeParcelable(parcel, adResponse);
    transact(24, parcel);
  }
}
