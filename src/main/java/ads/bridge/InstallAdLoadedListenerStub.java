/*
 * Subclasses implement onAppInstallAdLoaded; everything else comes from AppInstallAdLoadedStub.
 */
package ads.bridge;

/**
 * An app install ad loaded listener that receives the loaded ad.
 */
public abstract class InstallAdLoadedListenerStub extends AppInstallAdLoadedStub {
    public abstract void onAppInstallAdLoaded(RemoteInstallAd ad);
}
