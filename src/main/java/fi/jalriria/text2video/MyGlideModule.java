/*
 * An app Glide module that overrides nothing, so Glide's default settings apply.
 */
package fi.jalriria.text2video;

public final class MyGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
