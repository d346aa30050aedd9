/*
 * A TextView whose two flags are fixed at construction. When hideWhenEmpty is set, every setText
 * call also switches visibility, so the label takes no space until it has text.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * A text view that can hide itself while its text is empty and show itself again once text is set.
 */
public final class WatchLabel extends TextView {
    public final boolean hideWhenEmpty;
    public final boolean wrapped;

    public WatchLabel(Context context, boolean hideWhenEmpty, boolean wrapped) {
        super(context);
        this.hideWhenEmpty = hideWhenEmpty;
        this.wrapped = wrapped;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // TextView's own constructor calls this before the fields are set; hideWhenEmpty is still
        // false then, so nothing changes.
        if (hideWhenEmpty) {
            // Whitespace-only text counts as non-empty and stays visible. A label built with
            // hideWhenEmpty false keeps whatever visibility it was given.
            setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        }
    }
}
