/*
 * Adapts a mediation NativeAdMapper to the UnifiedNativeAdMapperStub Binder interface. Most
 * getters forward directly, and the rest convert between the two sides: images become
 * NativeAdImage objects, views and media content are wrapped with ObjectWrapper on the way out and
 * unwrapped on the way in, and missing values map to null, an empty list or -1.
 */
package ads.bridge;

import android.os.Bundle;
import android.view.View;

import mediation.NativeAdMapper;
import nativead.AdImage;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class NativeAdWrapper extends UnifiedNativeAdMapperStub
{

  /**
   * The only state; every method reads from or writes to this mapper.
   */
  private final NativeAdMapper nativeAd;

  public NativeAdWrapper(NativeAdMapper nativeAdMapper)
  {
    
    nativeAd = nativeAdMapper;
  }

  @Override
  public final float getMediaAspectRatio()
  {
    return nativeAd.getMediaContentAspectRatio();
  }

  @Override
  public final String getHeadline()
  {
    return nativeAd.getHeadline();
  }

  @Override
  public final List getImages()
  {
    List<AdImage> mapperImages = nativeAd.getImages();
    List images = new ArrayList<Object>();
    // A null image list from the mapper yields an empty list rather than null.
    if (mapperImages != null) {
      for (AdImage image : mapperImages) {
        // Copies each AdImage's drawable, URI, scale and size into a NativeAdImage, the form this
        // stub returns.
        images.add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.getWidth(), image.getHeight()));
      }
    }
    return images;
  }

  @Override
  public final NativeAdIcon getIcon()
  {
    AdImage image = nativeAd.getIcon();
    if (image != null) {
      return new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale(), image.getWidth(), image.getHeight());
    }
    return null;
  }

  @Override
  public final String getBody()
  {
    return nativeAd.getBody();
  }

  @Override
  public final void trackViews(IObjectWrapper view, IObjectWrapper clickableViews, IObjectWrapper nonClickableViews)
  {
    // The casts assume both wrappers hold HashMaps; any other map type throws ClassCastException
    // here, before the mapper is called.
    HashMap clickableViewMap = (HashMap) ObjectWrapper.unwrap(clickableViews);
    HashMap nonClickableViewMap = (HashMap) ObjectWrapper.unwrap(nonClickableViews);
    nativeAd.trackViews((View) ObjectWrapper.unwrap(view), clickableViewMap, nonClickableViewMap);
  }

  @Override
  public final String getCallToAction()
  {
    return nativeAd.getCallToAction();
  }

  @Override
  public final double getStarRating()
  {
    // A null rating is reported as -1 because the primitive return type cannot carry null; for
    // example, a mapper rating of 4.5 is returned as 4.5, and a missing rating as -1.
    if (nativeAd.getStarRating() != null) {
      return nativeAd.getStarRating();
    }
    return -1;
  }

  @Override
  public final String getAdvertiser()
  {
    return nativeAd.getAdvertiser();
  }

  @Override
  public final IObjectWrapper getAdChoicesContent()
  {
    View adChoices = nativeAd.getAdChoicesContent();
    // Null views are returned as null instead of being wrapped.
    if (adChoices == null) {
      return null;
    }
    return ObjectWrapper.wrap(adChoices);
  }

  @Override
  public final String getPrice()
  {
    return nativeAd.getPrice();
  }

  @Override
  public final Bundle getExtras()
  {
    return nativeAd.getExtras();
  }

  @Override
  public final void untrackView(IObjectWrapper objectWrapper)
  {
    nativeAd.untrackView((View) ObjectWrapper.unwrap(objectWrapper));
  }

  @Override
  public final VideoControllerBinder getVideoController()
  {
    // Returns the controller's binder, or null when the mapper has no video controller.
    if (nativeAd.getVideoController() != null) {
      return nativeAd.getVideoController().getBinder();
    }
    return null;
  }

  @Override
  public final String getStore()
  {
    return nativeAd.getStore();
  }

  @Override
  public final boolean hasVideoContent()
  {
    return nativeAd.hasVideoContent();
  }

  @Override
  public final IObjectWrapper getMediaView()
  {
    View mediaView = nativeAd.getMediaView();
    if (mediaView == null) {
      return null;
    }
    return ObjectWrapper.wrap(mediaView);
  }


  @Override
  public final boolean getOverrideImpressionRecording()
  {
    return nativeAd.getOverrideImpressionRecording();
  }

  @Override
  public final float getCurrentTime()
  {
    return nativeAd.getCurrentTime();
  }

  @Override
  public final void recordImpression()
  {
    nativeAd.recordImpression();
  }


  @Override
  public final IObjectWrapper getMediaContentView()
  {
    Object mediaContent = nativeAd.getMediaContent();
    if (mediaContent == null) {
      return null;
    }
    return ObjectWrapper.wrap(mediaContent);
  }

  @Override
  public final void trackView(IObjectWrapper view)
  {
    // This sets the mapper's click-confirming view rather than tracking a set of views.
    nativeAd.setClickConfirmingView((View) ObjectWrapper.unwrap(view));
  }

  @Override
  public final float getDuration()
  {
    return nativeAd.getDuration();
  }
}
