/*
 * Holds the toolbar, ad view and ad wrapper as final public fields so screen code can reach them
 * directly. AdToolbarBinding supplies these views from its mapped slots in its constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class BaseAdToolbarBinding extends ViewDataBinding {
  public final AdView adView;

  public final FrameLayout adWrapper;

  public final Toolbar toolbar;

  protected BaseAdToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FrameLayout adWrapper, FrameLayout fragmentContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.adWrapper = adWrapper;
    this.toolbar = toolbar;
  }
}
