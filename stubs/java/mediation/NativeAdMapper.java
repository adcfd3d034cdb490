// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.mediation.UnifiedNativeAdMapper,
// which no served package holds. A mediation adapter sets the ad's assets and overrides the view
// hooks (trackViews, untrackView, recordImpression, setClickConfirmingView), which do nothing here.
package mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import nativead.AdImage;

public class NativeAdMapper {
    private String headline;
    private List<AdImage> images;
    private AdImage icon;
    private String body;
    private String callToAction;
    private Double starRating;
    private String advertiser;
    private String store;
    private String price;
    private View adChoicesContent;
    private View mediaView;
    private Object mediaContent;
    private Bundle extras = new Bundle();
    private VideoController videoController;
    private boolean hasVideoContent;
    /**
     * Only impression recording can be overridden here; the SDK's UnifiedNativeAdMapper also has a
     * click-handling override flag and a handleClick hook, which this stub lacks.
     */
    private boolean overrideImpressionRecording;
    private float mediaContentAspectRatio;
    private float currentTime;
    private float duration;

    public String getHeadline() { return headline; }
    public void setHeadline(String headline) { this.headline = headline; }
    public List<AdImage> getImages() { return images; }
    public void setImages(List<AdImage> images) { this.images = images; }
    public AdImage getIcon() { return icon; }
    public void setIcon(AdImage icon) { this.icon = icon; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public String getCallToAction() { return callToAction; }
    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }
    public Double getStarRating() { return starRating; }
    public void setStarRating(Double starRating) { this.starRating = starRating; }
    public String getAdvertiser() { return advertiser; }
    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }
    public String getStore() { return store; }
    public void setStore(String store) { this.store = store; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public View getAdChoicesContent() { return adChoicesContent; }
    public void setAdChoicesContent(View adChoicesContent) { this.adChoicesContent = adChoicesContent; }
    public View getMediaView() { return mediaView; }
    public void setMediaView(View mediaView) { this.mediaView = mediaView; }
    public Object getMediaContent() { return mediaContent; }
    public void setMediaContent(Object mediaContent) { this.mediaContent = mediaContent; }
    public Bundle getExtras() { return extras; }
    public void setExtras(Bundle extras) { this.extras = extras; }
    public VideoController getVideoController() { return videoController; }
    public void setVideoController(VideoController videoController) { this.videoController = videoController; }
    public boolean hasVideoContent() { return hasVideoContent; }
    public void setHasVideoContent(boolean hasVideoContent) { this.hasVideoContent = hasVideoContent; }
    public boolean getOverrideImpressionRecording() { return overrideImpressionRecording; }
    public void setOverrideImpressionRecording(boolean override) { this.overrideImpressionRecording = override; }
    public float getMediaContentAspectRatio() { return mediaContentAspectRatio; }
    public void setMediaContentAspectRatio(float ratio) { this.mediaContentAspectRatio = ratio; }
    public float getCurrentTime() { return currentTime; }
    public void setCurrentTime(float currentTime) { this.currentTime = currentTime; }
    public float getDuration() { return duration; }
    public void setDuration(float duration) { this.duration = duration; }

    public void trackViews(View containerView, Map<String, View> clickableViews, Map<String, View> nonClickableViews) {
    }

    public void untrackView(View view) {
    }

    public void recordImpression() {
    }

    public void setClickConfirmingView(View view) {
    }
}
