/*
 * Base for a shimmer placeholder that shows a video's text; it holds the bound Video, which
 * ShimmerTextBinding's setVideo writes and its binding pass reads.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import fi.jalriria.text2video.Video;

public abstract class BaseShimmerBinding extends ViewDataBinding {
  protected Video mVideo;

  protected BaseShimmerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerFrameLayout shimmerViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVideo(Video Video);
}
