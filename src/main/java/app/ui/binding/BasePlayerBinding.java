/*
 * Exposes the player view and the editable video text of a player layout as final fields; it
 * declares no variables, so PlayerTextBinding only maps the views and clears dirty state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class BasePlayerBinding extends ViewDataBinding {
  public final EditText videoText;

  public final PlayerView videoView;

  protected BasePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText videoText, PlayerView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoText = videoText;
    this.videoView = videoView;
  }
}
