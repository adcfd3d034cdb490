/*
 * Turns four variables into the state of a video screen: the loader, previous and next icons, a
 * caption text view and the removeWatermark checkbox. Each setter stores its value, ORs in its own
 * bit (showLoader 0x1, showPrevious 0x2, showNext 0x4, video 0x8) and requests a rebind, while
 * invalidateAll sets only the full-rebind bit 0x10. executeBindings first computes each value
 * whose bit or 0x10 is set, then applies the results to the views in a fixed order. The other
 * views are only mapped for callers.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

import fi.jalriria.text2video.ViewBindings;
import fi.jalriria.text2video.Video;
import androidx.databinding.adapters.TextViewBindingAdapter;

import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R;

/**
 * Drives icon visibility, the caption text and removeWatermark visibility from the three show
 * flags and the video.
 */
public class VideoActionsBinding extends BaseVideoActionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ConstraintLayout mboundView0;
  private final TextView mboundView5;

  /**
   * Starts with all bits set, so hasPendingBindings is true until a pass clears them; the
   * constructor's invalidateAll then replaces the value with 0x10.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock: a setter that runs during the pass sets its bit in
    // mDirtyFlags again, and the change is applied on the following pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean showLoader = mShowLoader;
    java.lang.String videoText = null;
    java.lang.Boolean showPrevious = mShowPrevious;
    java.lang.Boolean showNext = mShowNext;
    Video video = mVideo;
    // Each visibility result defaults to 0, which is View.VISIBLE, but each is applied only under
    // the same mask that computed it.
    int showLoaderViewVISIBLEViewGONE = 0;
    int showPreviousViewVISIBLEViewGONE = 0;
    int showNextViewVISIBLEViewGONE = 0;
    int videoWatermarkedViewVISIBLEViewGONE = 0;

    // 0x11 is the showLoader bit 0x1 plus the full-rebind bit 0x10. Previous uses 0x12, next 0x14
    // and video 0x18 in the same way.
    if ((dirtyFlags & 0x11L) != 0) {
      // read ViewDataBinding.safeUnbox(showLoader)
      boolean showLoaderUnboxed = ViewDataBinding.safeUnbox(showLoader);
      // The nested test repeats the outer mask, so it always holds here; bits 0x20 to 0x1000 only
      // record the chosen branch in the local copy.
      if ((dirtyFlags & 0x11L) != 0) {
        if (showLoaderUnboxed) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }


      // read ViewDataBinding.safeUnbox(showLoader) ? View.VISIBLE : View.GONE
      showLoaderViewVISIBLEViewGONE = showLoaderUnboxed ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x12L) != 0) {
      // read ViewDataBinding.safeUnbox(showPrevious)
      boolean showPreviousUnboxed = ViewDataBinding.safeUnbox(showPrevious);
      if ((dirtyFlags & 0x12L) != 0) {
        if (showPreviousUnboxed) {
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }


      // read ViewDataBinding.safeUnbox(showPrevious) ? View.VISIBLE : View.GONE
      showPreviousViewVISIBLEViewGONE = showPreviousUnboxed ? View.VISIBLE : View.GONE;
    }
    // Next uses bit 0x4 while its setter notifies id 6, and previous uses bit 0x2 with id 7, so
    // bit order and id order differ.
    if ((dirtyFlags & 0x14L) != 0) {
      // read ViewDataBinding.safeUnbox(showNext)
      boolean showNextUnboxed = ViewDataBinding.safeUnbox(showNext);
      if ((dirtyFlags & 0x14L) != 0) {
        if (showNextUnboxed) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }


      // read ViewDataBinding.safeUnbox(showNext) ? View.VISIBLE : View.GONE
      showNextViewVISIBLEViewGONE = showNextUnboxed ? View.VISIBLE : View.GONE;
    }
    // The caption and the watermark share the video bit, so both refresh together even when only
    // one of them changed.
    if ((dirtyFlags & 0x18L) != 0) {
      boolean videoWatermarked = false;
      // With a null video, watermarked stays false and the text stays null, so removeWatermark is
      // hidden and null goes to setText.
      if (video != null) {
        // read video.isWatermarked()
        videoWatermarked = video.isWatermarked();
        // read video.text
        videoText = video.getText();
      }
      if ((dirtyFlags & 0x18L) != 0) {
        if (videoWatermarked) {
            dirtyFlags |= 0x1000L;
        }
        else {
            dirtyFlags |= 0x800L;
        }
      }


      // read video.isWatermarked() ? View.VISIBLE : View.GONE
      videoWatermarkedViewVISIBLEViewGONE = videoWatermarked ? View.VISIBLE : View.GONE;
    }
    // Apply phase: each view is written only when its own bit or 0x10 is set, so a showNext change
    // leaves the caption and the other icons untouched.
    if ((dirtyFlags & 0x11L) != 0) {
      // Example: setShowLoader(null) unboxes to false, so loaderIcon becomes GONE on the next
      // pass.
      this.loaderIcon.setVisibility(showLoaderViewVISIBLEViewGONE);
    }
    // Runs only on a full rebind, after the visibility step, so showLoader changes alone do not
    // reapply it.
    if ((dirtyFlags & 0x10L) != 0) {
      ViewBindings.showLoader(this.loaderIcon, java.lang.Boolean.TRUE);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      // Example: setVideo with a video whose text is hi puts hi into the caption view in slot 5.
      TextViewBindingAdapter.setText(this.mboundView5, videoText);
      // removeWatermark is shown only when the video is watermarked.
      this.removeWatermark.setVisibility(videoWatermarkedViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x14L) != 0) {
      this.nextIcon.setVisibility(showNextViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x12L) != 0) {
      this.previousIcon.setVisibility(showPreviousViewVISIBLEViewGONE);
    }
  }
  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Slots 6 to 15 are views found by id; slots 1 to 5 (the checkbox, the loader, next and
    // previous icons and the caption) and slot 0, the root, have no entry here.
    sViewsWithIds.put(R.id.video_view, 6);
    sViewsWithIds.put(R.id.bottom_buttons, 7);
    sViewsWithIds.put(R.id.buttons, 8);
    sViewsWithIds.put(R.id.clone, 9);
    sViewsWithIds.put(R.id.edit, 10);
    sViewsWithIds.put(R.id.share_button, 11);
    sViewsWithIds.put(R.id.top_gradient, 12);
    sViewsWithIds.put(R.id.share, 13);
    sViewsWithIds.put(R.id.more, 14);
    sViewsWithIds.put(R.id.back, 15);
  }

  public VideoActionsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private VideoActionsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order, for example removeWatermark is slot 1 but the tenth
    // view parameter, so each cast must stay matched to the base constructor.
    super(bindingComponent, root, 0
        , (ImageView) bindings[15], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (Button) bindings[9], (Button) bindings[10], (ImageView) bindings[2], (ImageView) bindings[14], (ImageView) bindings[3], (ImageView) bindings[4], (CheckBox) bindings[1], (ImageView) bindings[13], (Button) bindings[11], (ImageView) bindings[12], (PlayerView) bindings[6]
        );
    // Clears the tag of each view that has no id entry once it is mapped, then records the root
    // and schedules the first full bind.
    this.loaderIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.nextIcon.setTag(null);
    this.previousIcon.setTag(null);
    this.removeWatermark.setTag(null);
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
  public void setShowLoader(java.lang.Boolean ShowLoader) {
    this.mShowLoader = ShowLoader;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setShowNext(java.lang.Boolean ShowNext) {
    this.mShowNext = ShowNext;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }
  @Override
  public void setShowPrevious(java.lang.Boolean ShowPrevious) {
    this.mShowPrevious = ShowPrevious;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }
  @Override
  public void setVideo(Video Video) {
    this.mVideo = Video;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Ids 4, 6, 7 and 10 map to showLoader, showNext, showPrevious and video; a value of the wrong
    // type throws ClassCastException at the cast.
    if (4 == variableId) {
      setShowLoader((java.lang.Boolean) variable);
      return true;
    }
    if (6 == variableId) {
      setShowNext((java.lang.Boolean) variable);
      return true;
    }
    if (7 == variableId) {
      setShowPrevious((java.lang.Boolean) variable);
      return true;
    }
    if (10 == variableId) {
      setVideo((Video) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind here.
    return false;
  }
}
