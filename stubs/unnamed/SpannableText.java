// Stand-in: the markdown library's SpannableStringBuilder subclass that marks rendered text.
package unnamed;

import android.text.SpannableStringBuilder;

public class SpannableText extends SpannableStringBuilder {
    public SpannableText(CharSequence text) {
        super(text);
    }
}
