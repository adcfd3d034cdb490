/*
 * Serves a UnifiedNativeAdMapper over a binder by mapping transaction codes 2 through 25 to
 * interface methods. Each handled case calls the method, writes the no-exception header and then
 * any return value; void methods write only the header. Codes 1 and anything outside 2 to 25 fall
 * to default. The caller must read each reply with the type matching its code.
 */
package ads.bridge;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class UnifiedNativeAdMapperStub extends BinderStubBase implements UnifiedNativeAdMapper {
    public UnifiedNativeAdMapperStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Only case 3 assigns list and breaks out of the switch; every other case returns. The
        // shared tail after the switch therefore only writes the image list.
        List list;
        switch (code) {
            // Unknown codes return false without touching the reply.
            default: {
                return false;
            }
            case 25: {
                // Float results use writeFloat, so the caller must use readFloat; duration, aspect
                // ratio and current time all follow this pattern.
                float value = this.getDuration();
                // The header must come before the value because the caller's readException reads
                // it first, as RemoteBinderProxy.transactForResult does.
                reply.writeNoException();
                reply.writeFloat(value);
                return true;
            }
            case 24: {
                float value = this.getMediaAspectRatio();
                reply.writeNoException();
                reply.writeFloat(value);
                return true;
            }
            case 23: {
                float value = this.getCurrentTime();
                reply.writeNoException();
                reply.writeFloat(value);
                return true;
            }
            case 22: {
                // Each IObjectWrapper argument arrives as a strong binder and is turned back into
                // an interface with IObjectWrapper.Stub.asInterface.
                this.untrackView(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 21: {
                // Java evaluates arguments left to right, so the three binders map in order to
                // view, clickable views and non-clickable views. The sender must write them in
                // that same order.
                this.trackViews(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 20: {
                this.trackView(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            case 19: {
                // Void call: the reply carries only the header, as do codes 20, 21 and 22.
                this.recordImpression();
                reply.writeNoException();
                return true;
            }
            case 18: {
                // Booleans go through ParcelHelper.writeBoolean, so the reading side must decode
                // them with the matching helper.
                boolean value = this.getOverrideImpressionRecording();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, value);
                return true;
            }
            case 17: {
                boolean value = this.hasVideoContent();
                reply.writeNoException();
                ParcelHelper.writeBoolean(reply, value);
                return true;
            }
            case 16: {
                Bundle bundle = this.getExtras();
                reply.writeNoException();
                // Extras are written through ParcelHelper.writeBundle rather than Parcel directly.
                ParcelHelper.writeBundle(reply, bundle);
                return true;
            }
            case 15: {
                // IObjectWrapper, NativeAdIcon and VideoController results are all held as
                // IInterface, so one ParcelHelper.writeStrongInterface call serves codes 5, 11,
                // 13, 14 and 15.
                IInterface iInterface = this.getMediaContentView();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, iInterface);
                return true;
            }
            case 14: {
                IInterface iInterface = this.getAdChoicesContent();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, iInterface);
                return true;
            }
            case 13: {
                IInterface iInterface = this.getMediaView();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, iInterface);
                return true;
            }
            case 12: {
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, null);
                return true;
            }
            case 11: {
                IInterface iInterface = this.getVideoController();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, iInterface);
                return true;
            }
            case 10: {
                String value = this.getCallToAction();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
            case 9: {
                String value = this.getAdvertiser();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
            case 8: {
                // The star rating is the only double in the interface and is written with
                // writeDouble.
                double value = this.getStarRating();
                reply.writeNoException();
                reply.writeDouble(value);
                return true;
            }
            case 7: {
                String value = this.getStore();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
            case 6: {
                String value = this.getPrice();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
            case 5: {
                IInterface iInterface = this.getIcon();
                reply.writeNoException();
                ParcelHelper.writeStrongInterface(reply, iInterface);
                return true;
            }
            case 4: {
                String value = this.getBody();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
            case 3: {
                // getImages may return any List, but Parcel.writeList writes each element with
                // writeValue. An element of a type Parcel cannot encode therefore throws while the
                // reply is being built.
                list = this.getImages();
                break;
            }
            case 2: {
                String value = this.getHeadline();
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }
        }
        reply.writeNoException();
        reply.writeList(list);
        return true;
    }
}
