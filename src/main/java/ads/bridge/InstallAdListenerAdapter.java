/*
 * Bridges a remote install-ad callback to an app listener by wrapping each received
 * RemoteInstallAd in an InstallAdImpl before passing it on.
 */
package ads.bridge;

import nativead.InstallAd;

public final class InstallAdListenerAdapter extends InstallAdLoadedListenerStub
{
  private final InstallAd.OnInstallAdLoadedListener callback;

  public InstallAdListenerAdapter(InstallAd.OnInstallAdLoadedListener listener)
  {
    callback = listener;
  }

  @Override
  public final void onAppInstallAdLoaded(RemoteInstallAd ad)
  {
    callback.onInstallAdLoaded(new InstallAdImpl(ad));
  }
}
