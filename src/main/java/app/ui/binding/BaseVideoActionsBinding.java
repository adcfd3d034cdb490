package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import fi.jalriria.text2video.Video;

/**
 * Base for the video actions screen. It exposes the mapped views and four bound variables, each
 * set through an abstract setter.
 */
public abstract class BaseVideoActionsBinding extends ViewDataBinding {
  public final ImageView backButton;

  public final Button cloneButton;

  public final Button editButton;

  public final ImageView cloneIcon;

  public final ImageView moreButton;

  public final ImageView shareIcon;

  public final ImageView editIcon;

  public final CheckBox favoriteBox;

  public final ImageView shareImage;

  public final Button shareButton;

  public final PlayerView videoView;

  /**
   * These Booleans may be null; the subclass reads null as false and hides the matching icon.
   */
  protected Boolean mShowClone;

  protected Boolean mShowEdit;

  protected Boolean mShowShare;

  protected Video mVideo;

  /**
   * Only the views held in the fields below are kept from these parameters.
   */
  protected BaseVideoActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, LinearLayout bottomButtons, LinearLayout buttons, Button cloneButton,
      Button editButton, ImageView cloneIcon, ImageView moreButton, ImageView shareIcon,
      ImageView editIcon, CheckBox favoriteBox, ImageView shareImage, Button shareButton,
      ImageView topGradient, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cloneButton = cloneButton;
    this.editButton = editButton;
    this.cloneIcon = cloneIcon;
    this.moreButton = moreButton;
    this.shareIcon = shareIcon;
    this.editIcon = editIcon;
    this.favoriteBox = favoriteBox;
    this.shareImage = shareImage;
    this.shareButton = shareButton;
    this.videoView = videoView;
  }

  public abstract void setShowClone(Boolean ShowClone);

  public abstract void setShowShare(Boolean ShowShare);

  public abstract void setShowEdit(Boolean ShowEdit);

  public abstract void setVideo(Video Video);

  public Boolean getShowClone() {
    return mShowClone;
  }

  public Boolean getShowEdit() {
    return mShowEdit;
  }

  public Boolean getShowShare() {
    return mShowShare;
  }

  public Video getVideo() {
    return mVideo;
  }
}
