package fi.jalriria.text2video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.Objects;

import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R;

/**
 * For XML layout data bindings
 */
public final class ViewBindings {

    /**
     * A null id leaves the current image as it is rather than clearing it.
     */
    public static void setImageResourceOrNull(ImageView imageView, Integer resId) {
        if (resId == null)
            return;
        imageView.setImageResource(resId);
    }

    public static void setHtml(TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
        // Without a movement method, links in the parsed HTML do not respond to taps.
        textView.setMovementMethod(new LinkMovementMethod());
        textView.setLinksClickable(true);
    }

    private static AnimatedVectorDrawableCompat startLoaderAnimation(ImageView view) {
        AnimatedVectorDrawableCompat loader = AnimatedVectorDrawableCompat.create(view.getContext(), R.drawable.vhs_loader);
        // Fails here with NullPointerException if the drawable cannot be created, instead of
        // failing later at registerAnimationCallback.
        Objects.requireNonNull(loader);

        view.setImageDrawable(loader);
        // Each time the animation ends it is started again while its view is in a window, so it
        // loops until explicitly stopped or until the screen is left.
        loader.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                super.onAnimationEnd(drawable);
                // Loop the animation
                if (!view.isAttachedToWindow()) return;
                Log.d("Text2Video", "Restart animation");
                loader.start();
            }
        });
        loader.start();

        return loader;
    }

    public static void showLoader(ImageView view, Boolean show) {
        startLoaderAnimation(view);
    }

    /**
     * The loader starts even for a null video or one without a server id. In that case it runs
     * until the view leaves its window, and the padding stays.
     */
    public static void loadThumbnail(ImageView view, Video video) {
        final AnimatedVectorDrawableCompat loader = startLoaderAnimation(view);

        // Padding
        {
            final Context context = view.getContext();
            // Padding keeps the loader smaller than the thumbnail area; it is removed only once a
            // thumbnail arrives.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.loader_padding);
            view.setPadding(padding, padding, padding, padding);
        }

        // Download the thumbnail only once the video has a server id
        if (video != null && video.getServerId() != null) {
            Glide.with(view.getContext())
                    .load(VideoUrls.companion.thumbnailUri(video))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // No thumbnail, stop the loader; the padding is left as it is.
                            loader.clearAnimationCallbacks();
                            loader.stop();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Thumbnail loaded, stop the loader
                            loader.clearAnimationCallbacks();
                            loader.stop();
                            // Remove padding
                            view.setPadding(0, 0, 0, 0);
                            return false;
                        }
                    })
                    .into(view);
        }
    }
}
