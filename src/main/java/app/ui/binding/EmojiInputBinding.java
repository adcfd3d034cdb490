/*
 * Sets the action button's label from the editMode variable: true picks the edit_video string,
 * while false or null picks create_new_video. setEditMode marks bit 0x1 and invalidateAll marks
 * 0x2. executeBindings recomputes and applies the label when either bit is set, reading the
 * strings from the button's resources. The input field and the emoji list are only mapped for
 * callers to use.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R;

public class EmojiInputBinding extends BaseEmojiInputBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock: a setEditMode call made while this pass runs sets its bit
    // again for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean editMode = mEditMode;
    java.lang.String actionButtonText = null;

    // 0x3 is the editMode bit 0x1 plus the full-rebind bit 0x2 from invalidateAll; either recomputes
    // the label.
    if ((dirtyFlags & 0x3L) != 0) {
      // read ViewDataBinding.safeUnbox(editMode)
      boolean editModeUnboxed = ViewDataBinding.safeUnbox(editMode);
      if ((dirtyFlags & 0x3L) != 0) {
        if (editModeUnboxed) {
            // Bits 0x8 and 0x4 mark the chosen branch in the local copy only; mDirtyFlags is not
            // touched here.
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


      // read ViewDataBinding.safeUnbox(editMode) ? @string/edit_video : @string/create_new_video
      actionButtonText = editModeUnboxed ? actionButton.getResources().getString(R.string.edit_video) : actionButton.getResources().getString(R.string.create_new_video);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: setEditMode(null) unboxes to false, so the button reads create_new_video.
      TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
    }
  }

  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // The input text and the emoji list take slots 2 and 3 by id; slots 0 and 1, the root and the
    // action button, have no entry here.
    sViewsWithIds.put(R.id.input_text, 2);
    sViewsWithIds.put(R.id.emoji_recycler_view, 3);
  }

  public EmojiInputBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private EmojiInputBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[1], (RecyclerView) bindings[3], (EmojiEditText) bindings[2]
        );
    // Clears the tag of each view that has no id entry once it has been mapped into the bindings
    // array.
    this.actionButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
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
  public void setEditMode(java.lang.Boolean EditMode) {
    this.mEditMode = EditMode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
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
    // Id 1 is editMode; passing a value that is not a Boolean throws ClassCastException at the
    // cast.
    if (1 == variableId) {
      setEditMode((java.lang.Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
