// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbdv
// (the video options parcel that AdServiceInterface.setVideoOptions takes), which no served package holds. ads.bridge names it only in signatures.
package com.google.android.gms.internal.ads;

public final class zzbdv {
}
