// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzccm
// (the metadata parcel a mediation adapter reports), which no served package holds. It carries a
// type and an amount.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzccm implements Parcelable {
    public static final Parcelable.Creator<zzccm> CREATOR = new Parcelable.Creator<zzccm>() {
        @Override
        public zzccm createFromParcel(Parcel in) {
            return new zzccm(in.readString(), in.readInt());
        }

        @Override
        public zzccm[] newArray(int size) {
            return new zzccm[size];
        }
    };

    public final String type;
    public final int amount;

    public zzccm(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(amount);
    }
}
