// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.formats.NativeAd.Image, which
// no served package holds: one image of a native ad, given by the mediation adapter.
package nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class AdImage {
    public abstract Drawable getDrawable();

    public abstract Uri getUri();

    public abstract double getScale();

    public abstract int getWidth();

    public abstract int getHeight();
}
