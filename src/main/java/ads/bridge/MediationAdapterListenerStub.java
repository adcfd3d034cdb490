/*
 * Receiving side of IMediationAdapterListener: dispatchTransaction reads each code's arguments
 * from the incoming parcel in the order the proxy wrote them, invokes the subclass's callback and
 * then writes an empty success reply. asInterface is the matching factory, returning either a
 * local listener or a MediationAdapterListenerProxy.
 */
package ads.bridge;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdd;
import com.google.android.gms.internal.ads.zzccm;

public abstract class MediationAdapterListenerStub extends BinderStubBase implements MediationAdapterListener
{
  /**
   * Registers under the same descriptor string that asInterface queries, so a local object is
   * found without going through Binder.
   */
  public MediationAdapterListenerStub()
  {
    super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
  }

  public static MediationAdapterListener asInterface(IBinder binder)
  {
    IInterface iInterface;
    if(binder == null)
	    return(null);
    iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    // Same-process listeners are called directly; only foreign binders are wrapped in a proxy.
    if((iInterface instanceof MediationAdapterListener))
	    return((MediationAdapterListener)iInterface);
    return new MediationAdapterListenerProxy(binder);
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
  {
    switch(code) {
      case 1: {
		onAdLoaded();
        break;
      }
      case 2: {
        onAdOpened();
        break;
      }
      case 3: {
        onAdFailedToLoad(data.readInt());
        break;
      }
      case 4: {
        onAdImpression();
        break;
      }
      case 5: {
        onAdClosed();
        break;
      }
      case 6: {
        onAdLeftApplication();
        break;
      }
      case 7: {
        IBinder binder = data.readStrongBinder();
        if(binder != null) {
          IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
          if((iInterface instanceof MediationResponseMetadataProxy)) {
            
          }
          else {
            new MediationResponseMetadataProxy(binder);
          }
        }
        break;
      }
      case 8: {
		onAdClicked();
        break;
      }
      case 9: {
        // Java evaluates arguments left to right, so name is read before info, matching the
        // proxy's write order.
        onAppEvent(data.readString(), data.readString());
        break;
      }
      case 10: {
        // The binder is read before the asset name, matching the proxy's write order.
        onAdInitialized(NativeCustomTemplateAdStub.asInterface(data.readStrongBinder()), data.readString());
        break;
      }
      case 11: {
        onAdReady();
        break;
      }
      case 12: {
        data.readString();
        break;
      }
      case 13: {
        onVideoStart();
        break;
      }
      case 14: {
        // The CREATOR is passed so that the parcel can be rebuilt as a zzccm.
        onAdMetadataReceived(ParcelHelper.readParcelable(data, zzccm.CREATOR));
        break;
      }
      case 15: {
        onVideoEnded();
        break;
      }
      case 16: {
        onMediationMetadata(MediationMetadataStub.asInterface(data.readStrongBinder()));
        break;
      }
      case 17: {
        onAdLoadRetry(data.readInt());
        break;
      }
      case 18: {
        onAdReadyToPlay();
        break;
      }
      case 19: {
        ParcelHelper.readParcelable(data, Bundle.CREATOR);
        break;
      }

      case 20: {
        onAdUnavailable();
        break;
      }
      case 21: {
        onAdPayload(data.readString());
        break;
      }
      case 22: {
        // Left-to-right evaluation reads the int before the string, mirroring the proxy's order
        // for code 22.
        onAdFailedWithReason(data.readInt(), data.readString());
        break;
      }
      case 23: {
        onAdRequest(ParcelHelper.readParcelable(data, zzbdd.CREATOR));
        break;
      }
      case 24: {
        onAdResponse(ParcelHelper.readParcelable(data, zzbdd.CREATOR));
        break;
      }
      // Unrecognised codes return false without writing a reply.
      default: {
        return false;
      }
    }

    // Every case that breaks out of the switch ends here with the same empty success reply.
    reply.writeNoException();
    return true;
  }
}
