/*
 * Adds only the package-visible remoteAd field, set once in the constructor and never replaced.
 */
package ads.bridge;

import nativead.InstallAd;

/**
 * The app install ad handed to the app, backed by the remote ad it wraps.
 */
public final class InstallAdImpl extends InstallAd {
    final RemoteInstallAd remoteAd;

    public InstallAdImpl(RemoteInstallAd remoteAd) {
        this.remoteAd = remoteAd;
    }
}
