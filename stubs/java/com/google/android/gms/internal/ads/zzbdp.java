// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbdp
// (the ad size parcel that AdServiceInterface.getAdSize and setAdParameters carry), which no served package holds. ads.bridge names it only in signatures.
package com.google.android.gms.internal.ads;

public final class zzbdp {
}
