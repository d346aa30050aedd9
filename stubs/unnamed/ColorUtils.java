// Stand-in: the markdown library's ColorUtils.applyAlpha.
package unnamed;

public final class ColorUtils {
    private ColorUtils() {
    }

    // Replaces the alpha byte of the colour.
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
