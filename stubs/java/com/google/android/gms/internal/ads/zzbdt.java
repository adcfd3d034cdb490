// Stand-in for the Google Mobile Ads SDK's internal class com.google.android.gms.internal.ads.zzbdt
// (one asset of the list AdAssetsProvider.getAssets returns), which no served package holds. ads.bridge names it only in signatures.
package com.google.android.gms.internal.ads;

public final class zzbdt {
}
