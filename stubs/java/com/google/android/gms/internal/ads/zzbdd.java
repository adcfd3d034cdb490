// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbdd
// (the ad error parcel: code and message), which no served package holds. o() gives the public
// error that callbacks receive.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import callbacks.AdError;

public final class zzbdd implements Parcelable {
    public static final Parcelable.Creator<zzbdd> CREATOR = new Parcelable.Creator<zzbdd>() {
        @Override
        public zzbdd createFromParcel(Parcel in) {
            return new zzbdd(in.readInt(), in.readString());
        }

        @Override
        public zzbdd[] newArray(int size) {
            return new zzbdd[size];
        }
    };

    public final int code;
    public final String message;

    public zzbdd(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdError o() {
        return new AdError(code, message);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
