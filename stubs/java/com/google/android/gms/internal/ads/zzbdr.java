// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbdr
// (the paid event's ad value parcel), which no served package holds. It carries the value in micros.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzbdr implements Parcelable {
    public static final Parcelable.Creator<zzbdr> CREATOR = new Parcelable.Creator<zzbdr>() {
        @Override
        public zzbdr createFromParcel(Parcel in) {
            return new zzbdr(in.readLong());
        }

        @Override
        public zzbdr[] newArray(int size) {
            return new zzbdr[size];
        }
    };

    public final long valueMicros;

    public zzbdr(long valueMicros) {
        this.valueMicros = valueMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(valueMicros);
    }
}
