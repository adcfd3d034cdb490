/*
 * Receiving side of the IAdLoader Binder interface: it decodes each incoming transaction code and
 * calls the matching AdLoader method on the subclass. Codes 1 and 5 start loads and reply with no
 * payload, while codes 2 to 4 reply with a string or a boolean.
 */
package ads.bridge;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdk;

public abstract class AdLoaderStub extends BinderStubBase implements ads.bridge.AdLoader
{
  public AdLoaderStub()
  {
    super("com.google.android.gms.ads.internal.client.IAdLoader");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
  {
	switch(code) {
      case 1: {
        loadAd(ParcelHelper.readParcelable(data, zzbdk.CREATOR));
        break;
      }
      case 2: {
        String adUnitId = getAdUnitId();
        reply.writeNoException();
        reply.writeString(adUnitId);
        return true;
      }
      case 3: {
        boolean isLoading = isLoading();
        reply.writeNoException();
        ParcelHelper.writeBoolean(reply, isLoading);
        return true;
      }
      case 4: {
        String mediationAdapterClassName = getMediationAdapterClassName();
        reply.writeNoException();
        reply.writeString(mediationAdapterClassName);
        return true;
      }
      case 5: {
        // The zzbdk request is read before the int count, so the sender must write them in that
        // order.
        loadAdWithCount(ParcelHelper.readParcelable(data, zzbdk.CREATOR), data.readInt());
        break;
      }
      default: {
        return false;
      }
    }

    // Shared empty success reply for the two void load codes (1 and 5), which break out of the
    // switch instead of returning.
    reply.writeNoException();
    return true;
  }
}
