// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.VideoController, which no
// served package holds: the app-side controller of a native ad's video, backed by its binder.
package mediation;

import ads.bridge.VideoControllerBinder;

/**
 * Unlike the SDK's VideoController, this one has no playback calls such as play, pause or mute; it
 * only holds the binder it was given.
 */
public final class VideoController {
    private final VideoControllerBinder binder;

    public VideoController(VideoControllerBinder binder) {
        this.binder = binder;
    }

    public VideoControllerBinder getBinder() {
        return binder;
    }
}
