// Stand-in: the markdown library's shared drawing objects for leading-margin spans.
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

public final class IndentDefaults {
    public static final Rect rect = new Rect();
    public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private IndentDefaults() {
    }
}
