// Stand-in for the Google Mobile Ads SDK's banner view; the ad service itself is not rebuilt.
// A plain placeholder banner: loadAd reports a load through the listener, or a failure when a
// test has set one with failNextLoad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private static LoadAdError nextLoadError;
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    public static void failNextLoad(LoadAdError error) {
        nextLoadError = error;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The request is ignored and nothing is fetched; the outcome is only posted to this view's
     * queue.
     */
    public void loadAd(AdRequest request) {
        final LoadAdError error = nextLoadError;
        nextLoadError = null;
        post(() -> {
            if (adListener == null) return;
            if (error != null) adListener.onAdFailedToLoad(error);
            else adListener.onAdLoaded();
        });
    }
}
