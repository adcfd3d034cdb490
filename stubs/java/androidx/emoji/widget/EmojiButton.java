// Stand-in for androidx.emoji's EmojiButton (the artifact is not served): a plain AppCompatButton
// that shows emoji with the platform's own font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

public class EmojiButton extends AppCompatButton {
    public EmojiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
