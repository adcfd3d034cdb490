// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbhk
// (a parcel holding one int, as AdServiceInterface.setAdSize takes it), which no served package
// holds. It is a safe parcel with the value in field 2, read back by ads.bridge.ValueHolderCreator.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import ads.bridge.ValueHolderCreator;

public final class zzbhk implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzbhk> CREATOR = new ValueHolderCreator();

    public final int value;

    public zzbhk(int value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 2, value);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
