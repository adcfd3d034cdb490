/*
 * Data binding for one list row: each setter records a dirty bit for its variable and requests a
 * rebind, and executeBindings later pushes only the changed values into the views. mDirtyFlags is
 * the state they share, always read and written under the binding's own lock. The views come from
 * the slot array that mapBindings fills in the public constructor and the private one distributes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.jalriria.text2video.ViewBindings;
import fi.jalriria.text2video.Video;

import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R;

/**
 * One row of the videos list: statusIcon is the status icon's drawable, the title its label and
 * the video the thumbnail.
 */
public class VideoPreviewBinding extends BaseVideoPreviewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keyed by view id, valued by slot index, for views that are looked up by id but receive no
   * bound value.
   */
  private static final SparseIntArray sViewsWithIds;

  // views
  private final ConstraintLayout mboundView0;
  /**
   * The status icon view of slot 1, held here so executeBindings can set its image.
   */
  private final ImageView mboundView1;

  /**
   * -1 marks every bit dirty, so the first pass sets every bound view.
   */
  private long mDirtyFlags = -1L;

  /**
   * Flags are taken first, then the variable fields, and each view is set only when its mask meets
   * the taken bits; a null statusIcon is passed to setImageResourceOrNull unchanged.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are swapped to zero under the lock, so a bit set by a setter during this pass
    // survives for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer statusIcon = mStatusIcon;
    java.lang.String title = mTitle;
    Video video = mVideo;

    // 0x9 is the statusIcon bit 0x1 plus the full-rebind bit 0x8. Title uses 0xa and video 0xc.
    if ((dirtyFlags & 0x9L) != 0) {
      ViewBindings.setImageResourceOrNull(this.mboundView1, statusIcon);
    }
    // After only setTitle the flags are 0x2: 0x2 & 0xa is nonzero so the text is set, while 0x2 &
    // 0x9 and 0x2 & 0xc are zero and the icon and thumbnail are left alone.
    if ((dirtyFlags & 0xaL) != 0) {
      // The title goes into durationText, the only TextView, in slot 3.
      TextViewBindingAdapter.setText(this.durationText, title);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      ViewBindings.loadThumbnail(this.thumbnail, video);
    }
  }

  static {
    // No included layouts, so mapBindings resolves only this layout's own views.
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 take bound values; 4 to 6 are found by id.
    sViewsWithIds.put(R.id.favorite_icon, 4);
    sViewsWithIds.put(R.id.more_icon, 5);
    sViewsWithIds.put(R.id.delete_icon, 6);
  }

  /**
   * The layout has seven views to map, so seven slots are allocated.
   */
  public VideoPreviewBinding(DataBindingComponent bindingComponent, View root) {
    // Seven slots, 0 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VideoPreviewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The views reach the base in its own parameter order, with slot 3, the only TextView, last; 0
    // is the count of observed local fields, which matches onFieldChange handling none.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Tags are cleared on the bound views so the binding markers the layout set on them do not
    // stay as view tags.
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.thumbnail.setTag(null);
    this.durationText.setTag(null);
    // Attaches this binding to the root view so it can be found again from that view.
    setRootTag(root);
    // Sets the full-rebind bit and schedules the first pass, so every view is filled once even if
    // no variable is ever assigned.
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

  /**
   * The field is written before the bit is set under the lock, so a pass that sees 0x1 also reads
   * the new value; 8 is the variable id that setVariable maps here.
   */
  @Override
  public void setStatusIcon(java.lang.Integer StatusIcon) {
    this.mStatusIcon = StatusIcon;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  /**
   * Same pattern with bit 0x2 and variable id 9.
   */
  @Override
  public void setTitle(java.lang.String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  /**
   * Same pattern with bit 0x4 and variable id 10.
   */
  @Override
  public void setVideo(Video Video) {
    this.mVideo = Video;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  /**
   * Replaces the flags with 0x8 instead of ORing it in; all three masks in executeBindings include
   * 0x8, so the next pass still rebinds every view.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  /**
   * Routes a variable id to its setter; a value of the wrong type throws ClassCastException, and
   * an unknown id returns false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (8 == variableId) {
      setStatusIcon((java.lang.Integer) variable);
      return true;
    }
    if (9 == variableId) {
      setTitle((java.lang.String) variable);
      return true;
    }
    if (10 == variableId) {
      setVideo((Video) variable);
      return true;
    }
    return false;
  }

  /**
   * No observable fields are tracked, so a field change never triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
