// Stand-in for androidx.emoji's EmojiTextView (the artifact is not served): a plain AppCompatTextView
// that shows emoji with the platform's own font.
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
