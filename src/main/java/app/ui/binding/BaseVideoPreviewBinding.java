/*
 * Base for the binding of a video preview item, exposing the thumbnail, the favorite, more and
 * delete icons and the duration text, with statusIcon, title and video as its variables. The
 * setters are abstract, and the getters return whatever a subclass stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fi.jalriria.text2video.Video;

public abstract class BaseVideoPreviewBinding extends ViewDataBinding {
  public final ImageView thumbnail;

  public final ImageView favoriteIcon;

  public final ImageView moreIcon;

  public final ImageView deleteIcon;

  public final TextView durationText;

  /**
   * The statusIcon, title and video may be null. The abstract setters leave it to each subclass to
   * decide how these values reach the views.
   */
  protected Integer mStatusIcon;

  protected String mTitle;

  protected Video mVideo;

  protected BaseVideoPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, ImageView thumbnail, ImageView favoriteIcon, ImageView moreIcon,
      ImageView deleteIcon, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.favoriteIcon = favoriteIcon;
    this.moreIcon = moreIcon;
    this.deleteIcon = deleteIcon;
    this.durationText = durationText;
  }

  public abstract void setStatusIcon(Integer StatusIcon);

  public abstract void setTitle(String Title);

  public abstract void setVideo(Video Video);

  /**
   * Each getter returns its field as stored, so callers must handle null.
   */
  public Integer getStatusIcon() {
    return mStatusIcon;
  }

  public String getTitle() {
    return mTitle;
  }

  public Video getVideo() {
    return mVideo;
  }
}
