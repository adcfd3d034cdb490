/*
 * Holds a native ad image's drawable, URI, scale and pixel size as immutable values set once in
 * the constructor. These values are exposed through NativeAdImageBase's getters.
 */
package ads.bridge;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class NativeAdImage extends NativeAdImageBase {
    /**
     * Kept as a plain Drawable and wrapped only when requested, since it cannot be parcelled
     * directly.
     */
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;
    private final int width;
    private final int height;

    /**
     * No argument is checked: null drawable or URI and zero or negative dimensions are stored as
     * given.
     */
    public NativeAdImage(final Drawable drawable, final Uri uri, final double scale, final int width, final int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final IObjectWrapper getDrawableWrapper() {
        // Wrapping lets the drawable cross a binder as an IObjectWrapper, and the receiver unwraps
        // it with ObjectWrapper.unwrap.
        return ObjectWrapper.wrap(this.drawable);
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }
}
