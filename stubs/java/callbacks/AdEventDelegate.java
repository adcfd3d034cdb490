// Stand-in for the Google Mobile Ads SDK's ad event listener (com.google.android.gms.ads.AdListener
// in its SDK form), which no served package holds: the app overrides the events it wants; the rest
// do nothing.
package callbacks;

public abstract class AdEventDelegate {
    public void onAdMetadataChanged(AdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }
}
