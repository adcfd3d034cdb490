/*
 * Receiving side of IOnPaidEventListener: code 1 rebuilds a zzbdr from the parcel, passes it to
 * onPaidEvent and writes an empty success reply, while any other code returns false.
 */
package ads.bridge;

import android.os.Parcel;

import com.google.android.gms.internal.ads.zzbdr;

public abstract class PaidEventListenerStub extends BinderStubBase implements PaidEventListener
{
  public PaidEventListenerStub()
  {
    super("com.google.android.gms.ads.internal.client.IOnPaidEventListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
  {
    if(code == 1) {
      onPaidEvent(ParcelHelper.readParcelable(data, zzbdr.CREATOR));
      reply.writeNoException();
      return true;
    }
    return false;
  }
}
