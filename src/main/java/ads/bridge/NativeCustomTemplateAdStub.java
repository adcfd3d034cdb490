/*
 * Server-side base for native custom template ads: the constructor attaches the descriptor, and
 * asInterface uses that same descriptor to choose between the local stub and a new proxy.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class NativeCustomTemplateAdStub extends BinderStubBase implements NativeCustomTemplateAd {
    /**
     * A null binder gives null. A same-process ad is returned as is, otherwise a proxy wraps the
     * binder.
     */
    public static NativeCustomTemplateAd asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // Matches the descriptor the constructor attaches, so only a stub from this process is
        // found here; a remote binder yields null and gets a proxy.
        IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
        if (iInterface instanceof NativeCustomTemplateAd) {
            return (NativeCustomTemplateAd) iInterface;
        }
        return new NativeCustomTemplateAdProxy(binder);
    }

    public NativeCustomTemplateAdStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }
}
