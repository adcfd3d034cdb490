/*
 * Base for the binding of the videos list screen. It exposes four views and keeps the last item
 * count and policy flag passed to the abstract setters, which VideosFabBinding implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Base for the videos list screen. Its two bound variables set visibility for the fab, the
 * policyBanner layout and the empty-state layout.
 */
public abstract class BaseFabBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final Button createFirstButton;

  public final LinearLayout policyBanner;

  public final RecyclerView videosList;

  /**
   * Null until setItemCount runs; VideosFabBinding unboxes null to 0, so a missing count shows the
   * empty state.
   */
  protected Integer mItemCount;

  /**
   * Null is unboxed to false, which hides policyBanner whatever the count.
   */
  protected Boolean mShowPolicy;

  protected BaseFabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, Button createFirstButton, LinearLayout policyBanner,
      RecyclerView videosList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.createFirstButton = createFirstButton;
    this.policyBanner = policyBanner;
    this.videosList = videosList;
  }

  public abstract void setItemCount(Integer ItemCount);

  public abstract void setShowPolicy(Boolean ShowPolicy);

  /**
   * Returns the stored value as it was set, including null, not the unboxed value used for
   * visibility.
   */
  public Integer getItemCount() {
    return mItemCount;
  }

  public Boolean getShowPolicy() {
    return mShowPolicy;
  }
}
