/*
 * Base for a single-button binding with one String variable; the subclass setter stores it in
 * mText, which getText returns unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseEmojiButtonBinding extends ViewDataBinding {
  protected String mText;

  protected BaseEmojiButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(String Text);

  public String getText() {
    return mText;
  }
}
