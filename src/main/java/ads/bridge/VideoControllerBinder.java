/*
 * Concrete and instantiable; it only registers the video controller descriptor and answers no
 * transaction codes.
 */
package ads.bridge;

/**
 * Binder of a native ad's video controller, as UnifiedNativeAdMapperStub writes it for code 11.
 */
public class VideoControllerBinder extends BinderStubBase implements VideoController {
    public VideoControllerBinder() {
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }
}
