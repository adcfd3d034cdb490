/*
 * Base for the video screen binding: it exposes the player, the action buttons and icons, and the
 * removeWatermark checkbox, and stores the three show flags and the video. VideoActionsBinding
 * implements the setters, each marking its own dirty bit before a rebind, and turns these values
 * into visibility and caption text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import fi.jalriria.text2video.Video;

public abstract class BaseVideoActionsBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final Button cloneButton;

  public final Button editButton;

  public final ImageView loaderIcon;

  public final ImageView moreButton;

  public final ImageView nextIcon;

  public final ImageView previousIcon;

  public final CheckBox removeWatermark;

  public final ImageView shareImage;

  public final Button shareButton;

  public final PlayerView videoView;

  /**
   * Each of the three flags may be null; VideoActionsBinding unboxes null to false, so the
   * matching icon is set to GONE.
   */
  protected Boolean mShowLoader;

  protected Boolean mShowPrevious;

  protected Boolean mShowNext;

  /**
   * The video supplies the caption text and the watermarked state; a null video hides
   * removeWatermark and clears the caption.
   */
  protected Video mVideo;

  protected BaseVideoActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LinearLayout bottomButtons, LinearLayout buttons, Button cloneButton,
      Button editButton, ImageView loaderIcon, ImageView moreButton, ImageView nextIcon,
      ImageView previousIcon, CheckBox removeWatermark, ImageView shareImage, Button shareButton,
      ImageView topGradient, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cloneButton = cloneButton;
    this.editButton = editButton;
    this.loaderIcon = loaderIcon;
    this.moreButton = moreButton;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.removeWatermark = removeWatermark;
    this.shareImage = shareImage;
    this.shareButton = shareButton;
    this.videoView = videoView;
  }

  public abstract void setShowLoader(Boolean ShowLoader);

  public abstract void setShowNext(Boolean ShowNext);

  public abstract void setShowPrevious(Boolean ShowPrevious);

  public abstract void setVideo(Video Video);

  /**
   * Each getter returns the value as last set, which is null before any setter call.
   */
  public Boolean getShowLoader() {
    return mShowLoader;
  }

  public Boolean getShowPrevious() {
    return mShowPrevious;
  }

  public Boolean getShowNext() {
    return mShowNext;
  }

  public Video getVideo() {
    return mVideo;
  }
}
