/*
 * Receives custom-click callbacks over a binder. asInterface resolves a client-side
 * OnCustomClickListener, and dispatchTransaction decodes transaction 1 on the service side. That
 * decoding reads an ad binder, resolves it to a NativeCustomTemplateAd and calls onCustomClick
 * with the asset name.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class OnCustomClickListenerStub extends BinderStubBase implements OnCustomClickListener {
    public static OnCustomClickListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (localInterface instanceof OnCustomClickListener) {
            return (OnCustomClickListener)localInterface;
        }
        return new OnCustomClickListenerProxy(binder);
    }

    public OnCustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Codes other than 1 return false and leave the reply untouched.
        if (code != 1) {
            return false;
        }
        // Read order must mirror the sender: the ad's binder comes first, then the asset name
        // string.
        IBinder binder = parcel.readStrongBinder();
        NativeCustomTemplateAd nativeCustomTemplateAd;
        // A null binder passes a null ad to onCustomClick instead of failing.
        if (binder == null) {
            nativeCustomTemplateAd = null;
        } else {
            // Same resolution as asInterface: a same-process ad object is used directly, otherwise
            // the binder is wrapped in NativeCustomTemplateAdProxy.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeCustomTemplateAd = iInterface instanceof NativeCustomTemplateAd
                    ? (NativeCustomTemplateAd)iInterface
                    : new NativeCustomTemplateAdProxy(binder);
        }
        this.onCustomClick(nativeCustomTemplateAd, parcel.readString());
        reply.writeNoException();
        return true;
    }
}
