// Stand-in for androidx.emoji's EmojiEditText (the artifact is not served): a plain EditText, the
// class the library's own EmojiEditText extends, that shows emoji with the platform's own font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiEditText extends EditText {
    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
