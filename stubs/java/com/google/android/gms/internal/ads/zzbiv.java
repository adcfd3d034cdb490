// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbiv
// (the request configuration parcel that AdServiceInterface.setRequestConfiguration takes), which no served package holds. ads.bridge names it only in signatures.
package com.google.android.gms.internal.ads;

public final class zzbiv {
}
