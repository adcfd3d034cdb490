package ads.bridge;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

import dynamic.ObjectWrapper;

/**
 * Each method is reached through one transaction code in UnifiedNativeAdMapperStub, which writes
 * its result into the reply.
 */
public interface UnifiedNativeAdMapper extends IInterface {

    String getHeadline();

    /**
     * Elements go through Parcel.writeList, so they must be types Parcel can write.
     */
    List getImages();

    String getBody();

    NativeAdIcon getIcon();

    String getCallToAction();

    String getAdvertiser();

    double getStarRating();

    String getStore();

    String getPrice();

    ObjectWrapper getAdChoicesContent();

    ObjectWrapper getMediaView();

    boolean getOverrideImpressionRecording();

    Bundle getExtras();

    boolean hasVideoContent();

    float getCurrentTime();

    VideoController getVideoController();

    ObjectWrapper getMediaContentView();

    float getDuration();

    void recordImpression();

    float getMediaAspectRatio();

    void trackView(ObjectWrapper wrapper);

    void trackViews(ObjectWrapper wrapper, ObjectWrapper wrapper2, ObjectWrapper wrapper3);

    void untrackView(ObjectWrapper wrapper);
}
