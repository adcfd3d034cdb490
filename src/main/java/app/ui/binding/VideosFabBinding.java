/*
 * setItemCount marks bit 0x1, setShowPolicy marks 0x2, and invalidateAll marks the full-rebind bit
 * 0x4; each setter also notifies its id and requests a rebind. executeBindings derives count > 0
 * once, computes each visibility under its own mask, then applies the results to the fab, the
 * empty-state layout and policyBanner. The policy text view is filled from an HTML string resource
 * only on a full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fi.jalriria.text2video.ViewBindings;

import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R;

/**
 * With count > 0 the fab shows and the empty state (slot 2) hides. policyBanner shows only when
 * count > 0 and showPolicy is true.
 */
public class VideosFabBinding extends BaseFabBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  // views
  private final ConstraintLayout mboundView0;
  private final LinearLayout mboundView2;
  private final TextView mboundView3;

  /**
   * All bits are set until the constructor's invalidateAll, so the binding reports pending work
   * from the moment it is created.
   */
  private long mDirtyFlags = -1L;

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are taken and cleared under the lock, so setters called during the pass are kept for
    // the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer itemCount = mItemCount;
    java.lang.Boolean showPolicy = mShowPolicy;
    int androidxDatabindingViewDataBindingSafeUnboxItemCountIntViewGONEViewVISIBLE = 0;
    int androidxDatabindingViewDataBindingSafeUnboxItemCountInt0ViewVISIBLEViewGONE = 0;
    int policyBannerVisibility = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxItemCountInt0 = false;
    boolean showPolicyJavaLangBooleanFalse = false;

    int androidxDatabindingViewDataBindingSafeUnboxItemCount = 0;
    // Mask 0x7 covers both variables and the full rebind, since the count is needed for the fab,
    // the empty state and the banner alike.
    if ((dirtyFlags & 0x7L) != 0) {
      // read ViewDataBinding.safeUnbox(itemCount)
      androidxDatabindingViewDataBindingSafeUnboxItemCount = ViewDataBinding.safeUnbox(itemCount);
      // read (ViewDataBinding.safeUnbox(itemCount) > 0)
      androidxDatabindingViewDataBindingSafeUnboxItemCountInt0 = (androidxDatabindingViewDataBindingSafeUnboxItemCount) > (0);
      // The fab and the empty state depend only on the count, so they use mask 0x5, and a
      // showPolicy change alone skips them.
      if ((dirtyFlags & 0x5L) != 0) {
        if (androidxDatabindingViewDataBindingSafeUnboxItemCountInt0) {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x400L;
        }
        else {
            dirtyFlags |= 0x8L;
            dirtyFlags |= 0x200L;
        }
      }
      // Bit 0x100 is set in the local copy only when count > 0, and it gates the read of
      // showPolicy below, so the policy flag is ignored for an empty list.
      if ((dirtyFlags & 0x7L) != 0) {
        if (androidxDatabindingViewDataBindingSafeUnboxItemCountInt0) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x80L;
        }
      }
      if ((dirtyFlags & 0x5L) != 0) {
        // read (ViewDataBinding.safeUnbox(itemCount) > 0) ? View.VISIBLE : View.GONE
        androidxDatabindingViewDataBindingSafeUnboxItemCountInt0ViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxItemCountInt0) ? (View.VISIBLE) : (View.GONE));
        // read (ViewDataBinding.safeUnbox(itemCount) > 0) ? View.GONE : View.VISIBLE
        androidxDatabindingViewDataBindingSafeUnboxItemCountIntViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxItemCountInt0) ? (View.GONE) : (View.VISIBLE));
      }
    }
    if ((dirtyFlags & 0x100L) != 0) {
      // read ViewDataBinding.safeUnbox(showPolicy)
      showPolicyJavaLangBooleanFalse = ViewDataBinding.safeUnbox(showPolicy);
    }
    // Example: itemCount 3 and showPolicy true give true and a VISIBLE banner; itemCount 0, or
    // null, which unboxes to 0, gives false whatever showPolicy holds.
    if ((dirtyFlags & 0x7L) != 0) {
      // read (ViewDataBinding.safeUnbox(itemCount) > 0) ? ViewDataBinding.safeUnbox(showPolicy) : false
      boolean showPolicyBanner = androidxDatabindingViewDataBindingSafeUnboxItemCountInt0 ? showPolicyJavaLangBooleanFalse : false;
      if ((dirtyFlags & 0x7L) != 0) {
        if (showPolicyBanner) {
            dirtyFlags |= 0x40L;
        }
        else {
            dirtyFlags |= 0x20L;
        }
      }


      policyBannerVisibility = showPolicyBanner ? View.VISIBLE : View.GONE;
    }
    // The fab and the empty state in slot 2 always get opposite visibilities.
    if ((dirtyFlags & 0x5L) != 0) {
      this.fab.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemCountInt0ViewVISIBLEViewGONE);
      this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxItemCountIntViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.policyBanner.setVisibility(policyBannerVisibility);
    }
    // Bit 0x4 is set only by invalidateAll, so the HTML policy text is applied once per full
    // rebind and not on variable changes.
    if ((dirtyFlags & 0x4L) != 0) {
      TextView policyText = this.mboundView3;
      ViewBindings.setHtml(policyText, policyText.getResources().getString(R.string.by_proceeding_you_accept_our_privacy_policy_and_terms_of_service));
    }
  }
  static {
    sIncludes = null;

    sViewsWithIds = new SparseIntArray();
    // Only the list and the create-first button are found by id, in slots 5 and 6; slots 0 to 4
    // have no entry here.
    sViewsWithIds.put(R.id.videos, 5);
    sViewsWithIds.put(R.id.create_first, 6);
  }

  public VideosFabBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private VideosFabBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The fab is slot 4, createFirstButton slot 6, policyBanner slot 1 and videosList slot 5, cast
    // in the order of the base constructor's parameters.
    super(bindingComponent, root, 0
        , (FloatingActionButton) bindings[4], (Button) bindings[6], (LinearLayout) bindings[1], (RecyclerView) bindings[5]
        );
    this.fab.setTag(null);
    this.policyBanner.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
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
  public void setShowPolicy(java.lang.Boolean ShowPolicy) {
    this.mShowPolicy = ShowPolicy;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setItemCount(java.lang.Integer ItemCount) {
    this.mItemCount = ItemCount;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 3 is showPolicy and id 5 is itemCount, the same ids the setters notify; any other id
    // returns false.
    if (3 == variableId) {
      setShowPolicy((java.lang.Boolean) variable);
      return true;
    }
    if (5 == variableId) {
      setItemCount((java.lang.Integer) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
