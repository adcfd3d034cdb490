/*
 * Callback contract for mediation adapter events across Binder: load results and failures (with a
 * code or a reason), display events such as open, click, impression and close, video start and
 * end, app events, payloads, metadata, and zzbdd request and response objects. The proxy and stub
 * in this package give each method a fixed transaction code.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdd;
import com.google.android.gms.internal.ads.zzccm;

public interface MediationAdapterListener extends IInterface {
	public void onAdFailedToLoad(int code);

	public void onAdLoaded();

	public void onAdOpened();

	public void onAdImpression();

	public void onAdClicked();

	public void onAdClosed();

	public void onAdLeftApplication();

	public void onAdFailedWithReason(int code, String reason);

	public void onAdReadyToPlay();

	public void onAdUnavailable();

	public void onAppEvent(String name, String info);

	public void onAdInitialized(NativeCustomTemplateAd nativeCustomTemplateAd, String assetName);

	public void onVideoStart();

	public void onVideoEnded();

	public void onAdLoadRetry(int code);

	public void onAdReady();

	public void onAdPayload(String payload);

	public void onMediationMetadata(MediationMetadata metadata);

	public void onAdRequest(zzbdd adRequest);

	public void onAdResponse(zzbdd adResponse);

	public void onAdMetadataReceived(zzccm metadata);

}
