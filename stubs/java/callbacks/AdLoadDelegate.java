// Stand-in for the Google Mobile Ads SDK's load callback com.google.android.gms.ads.AdLoadCallback,
// which no served package holds: the app overrides the outcomes it wants; the rest do nothing.
package callbacks;

public abstract class AdLoadDelegate<AdT> {
    public void onSuccess(AdT ad) {
    }

    public void onFailure(AdError error) {
    }
}
