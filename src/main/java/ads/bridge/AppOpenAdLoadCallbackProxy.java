/*
 * Holds nothing of its own: the constructor passes the binder and the app open callback descriptor
 * to RemoteBinderProxy.
 */
package ads.bridge;

import android.os.IBinder;

/**
 * Client-side proxy for a remote app open ad load callback; it adds no calls.
 */
public final class AppOpenAdLoadCallbackProxy extends RemoteBinderProxy implements AppOpenAdLoadCallback {
    AppOpenAdLoadCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }
}
