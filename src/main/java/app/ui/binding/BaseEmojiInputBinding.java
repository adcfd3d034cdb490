/*
 * Exposes the action button, emoji list and text input of an input layout, plus the editMode
 * variable that EmojiInputBinding turns into the button label.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseEmojiInputBinding extends ViewDataBinding {
  public final Button actionButton;

  public final RecyclerView emojiRecyclerView;

  public final EmojiEditText inputText;

  /**
   * Written only through setEditMode; EmojiInputBinding reads null as false when it chooses the
   * label.
   */
  protected Boolean mEditMode;

  protected BaseEmojiInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, RecyclerView emojiRecyclerView, EmojiEditText inputText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.emojiRecyclerView = emojiRecyclerView;
    this.inputText = inputText;
  }

  public abstract void setEditMode(Boolean editMode);
}
