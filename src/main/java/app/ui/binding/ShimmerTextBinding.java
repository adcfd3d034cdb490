/*
 * Shows a video's text in an emoji text view placed over a shimmer container. setVideo, or
 * setVariable with id 10, stores the video, marks bit 0x1 and requests a rebind, while
 * invalidateAll marks 0x2. When either bit is set, executeBindings reads the text from the video
 * and sets it on the text view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.facebook.shimmer.ShimmerFrameLayout;

import fi.jalriria.text2video.Video;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R;

public class ShimmerTextBinding extends BaseShimmerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final FrameLayout mboundView0;
  private final EmojiTextView mboundView1;

  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a setVideo call made during the pass is kept for the
    // next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Video video = mVideo;
    java.lang.String videoText = null;

    // 0x3 is the video bit 0x1 plus the full-rebind bit 0x2 from invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {
      if (video != null) {
        // read video.text
        videoText = video.getText();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, videoText);
    }
  }
  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Only the shimmer container is found by id, in slot 2; the root is slot 0 and the text view
    // is slot 1.
    sViewsWithIds.put(R.id.shimmer_view_container, 2);
  }

  public ShimmerTextBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ShimmerTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShimmerFrameLayout) bindings[2]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // The text view has no id entry, so it is held privately here rather than as a base field.
    this.mboundView1 = (EmojiTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setVideo(Video Video) {
    this.mVideo = Video;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 10 matches the id that setVideo notifies; any other id returns false.
    if (10 == variableId) {
      setVideo((Video) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
