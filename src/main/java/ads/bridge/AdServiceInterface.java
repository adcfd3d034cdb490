/*
 * Declares the calls a client can make on an ad service through IInterface. These cover lifecycle
 * control (pause, resume, destroy, stopLoading), loading by request, and configuration setters.
 * The interface also covers registration of the various listeners and getters for ad state,
 * adapter details, video control and the wrapped ad.
 */
package ads.bridge;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdk;
import com.google.android.gms.internal.ads.zzbdp;
import com.google.android.gms.internal.ads.zzbdv;
import com.google.android.gms.internal.ads.zzbhk;
import com.google.android.gms.internal.ads.zzbiv;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdServiceInterface extends IInterface {
    boolean isLoading();
    void stopLoading();
    void destroy();
    void pause();
    void resume();
    /**
     * Returns a boolean, unlike loadAdWithListener, which returns nothing and takes an
     * AdLoadListener alongside the same request type.
     */
    boolean loadAd(zzbdk request);
    void loadAdWithListener(zzbdk request, AdLoadListener loadListener);
    void setAdUnitId(String id);
    String getAdUnitId();
    boolean isReady();
    void showInterstitial();
    void setMuteListener(AdMuteListener listener);
    void setStateListener(AdStateListener listener);
    void setPaidEventListener(PaidEventListener listener);
    void setAdSize(zzbhk adSize);
    zzbdp getAdSize();
    void setVideoOptions(zzbdv options);
    void setImmersiveMode(boolean immersive);
    void setManualImpressionsEnabled(boolean enabled);
    void setUserId(String userId);
    void setOnScreenListener(OnScreenListener listener);
    void setAppLeaveListener(AdAppLeaveListener listener);
    void setAdDisplayListener(AdDisplayListener listener);
    void setAdInfoHolder(AdInfoHolder adInfoHolder);
    AdInfoHolder getAdInfoHolder();
    void setRequestConfiguration(zzbiv requestConfiguration);
    void setNativeAdListener(AdNativeListener listener);
    void setAdLifecycleListener(AdLifecycleListener listener);
    void setAdMetadataListener(AdMetadataListener listener);
    AdAppEventListener getAppEventListener();
    void setAppEventListener(AdAppEventListener appEventListener);
    void setAdParameters(zzbdp adParameters);
    void loadAdWithUnitId(AdRequestParams adRequestParams, String adUnitId);
    String getAdapterVersion();
    String getMediationAdapterClassName();
    VideoController getVideoController();
    /**
     * The ad-related object travels as an opaque IObjectWrapper so it can cross the binder
     * boundary.
     */
    void showAd(IObjectWrapper wrapper);
    AdAssetsProvider getAssetsProvider();
    Bundle getAdInfo();
    /**
     * Returns the ad in the same IObjectWrapper form that showAd accepts.
     */
    IObjectWrapper getWrappedAd();
}
