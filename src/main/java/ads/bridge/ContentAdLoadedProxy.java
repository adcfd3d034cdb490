/*
 * A final class whose constructor only passes the binder and the content ad listener descriptor to
 * RemoteBinderProxy.
 */
package ads.bridge;

import android.os.IBinder;

/**
 * Client-side proxy for a remote content ad loaded listener; it adds no calls.
 */
public final class ContentAdLoadedProxy extends RemoteBinderProxy implements ContentAdLoadedListener {
    ContentAdLoadedProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }
}
