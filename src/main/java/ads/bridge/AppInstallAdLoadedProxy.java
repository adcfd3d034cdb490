/*
 * Its only member is a package-private constructor that hands the binder and the install ad
 * listener descriptor to RemoteBinderProxy.
 */
package ads.bridge;

import android.os.IBinder;

/**
 * Client-side proxy for a remote app install ad loaded listener; it adds no calls.
 */
public final class AppInstallAdLoadedProxy extends RemoteBinderProxy implements AppInstallAdLoadedListener {
    AppInstallAdLoadedProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }
}
