/*
 * Subclasses supply the drawable wrapper, URI, scale, width and height; the base only registers
 * the native image descriptor and inherits the dispatch that answers no codes.
 */
package ads.bridge;

import android.net.Uri;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder-side native ad image. It is a binder, so a list of images can be written into a reply.
 */
public abstract class NativeAdImageBase extends BinderStubBase implements NativeAdIcon {
    public NativeAdImageBase() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    public abstract IObjectWrapper getDrawableWrapper();

    public abstract Uri getUri();

    public abstract double getScale();

    public abstract int getWidth();

    public abstract int getHeight();
}
