/*
 * Holds nothing of its own; the constructor passes the binder and the custom template ad
 * descriptor to RemoteBinderProxy.
 */
package ads.bridge;

import android.os.IBinder;

/**
 * Client-side proxy for a remote native custom template ad; it adds no calls.
 */
public final class NativeCustomTemplateAdProxy extends RemoteBinderProxy implements NativeCustomTemplateAd {
    NativeCustomTemplateAdProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
