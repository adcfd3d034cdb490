/*
 * Declares a native ad's content, its media and AdChoices views, video state and view-tracking
 * calls as an IInterface. This lets the ad be served over a binder by UnifiedNativeAdMapperStub.
 */
package ads.bridge;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface UnifiedNativeAdMapper extends IInterface {

    String getHeadline();

    /**
     * Raw List, so element types are not fixed here; the stub writes it with Parcel.writeList.
     */
    List getImages();

    String getBody();

    NativeAdIcon getIcon();

    String getCallToAction();

    String getAdvertiser();

    double getStarRating();

    String getStore();

    String getPrice();

    IObjectWrapper getAdChoicesContent();

    IObjectWrapper getMediaView();

    boolean getOverrideImpressionRecording();

    Bundle getExtras();

    boolean hasVideoContent();

    float getCurrentTime();

    VideoController getVideoController();

    IObjectWrapper getMediaContentView();

    float getDuration();

    void recordImpression();

    float getMediaAspectRatio();

    void trackView(IObjectWrapper view);

    /**
     * Takes the root view together with wrapped collections of clickable and non-clickable views.
     */
    void trackViews(IObjectWrapper view, IObjectWrapper clickableViews, IObjectWrapper nonClickableViews);

    void untrackView(IObjectWrapper view);
}
