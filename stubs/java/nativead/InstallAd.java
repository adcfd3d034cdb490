// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeAppInstallAd,
// which no served package holds: a loaded app install ad and the listener that receives it.
package nativead;

/**
 * Unlike the SDK's NativeAppInstallAd, this declares none of the ad's asset getters.
 */
public abstract class InstallAd {
    public interface OnInstallAdLoadedListener {
        void onInstallAdLoaded(InstallAd ad);
    }
}
