// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbrm
// (one adapter's initialization status), which no served package holds. It is a safe parcel with
// fields 1 to 4, read back by ads.bridge.ResponseInfoCreator.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import ads.bridge.ResponseInfoCreator;

public final class zzbrm implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzbrm> CREATOR = new ResponseInfoCreator();

    public final String responseId;
    public final boolean enabled;
    public final int identifier;
    public final String adNetworkClassName;

    public zzbrm(String responseId, boolean enabled, int identifier, String adNetworkClassName) {
        this.responseId = responseId;
        this.enabled = enabled;
        this.identifier = identifier;
        this.adNetworkClassName = adNetworkClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, responseId, false);
        SafeParcelWriter.writeBoolean(dest, 2, enabled);
        SafeParcelWriter.writeInt(dest, 3, identifier);
        SafeParcelWriter.writeString(dest, 4, adNetworkClassName, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
