// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbdk
// (the ad request parcel), which no served package holds. It carries the request's content URL.
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzbdk implements Parcelable {
    public static final Parcelable.Creator<zzbdk> CREATOR = new Parcelable.Creator<zzbdk>() {
        @Override
        public zzbdk createFromParcel(Parcel in) {
            return new zzbdk(in.readString());
        }

        @Override
        public zzbdk[] newArray(int size) {
            return new zzbdk[size];
        }
    };

    public final String contentUrl;

    public zzbdk(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentUrl);
    }
}
