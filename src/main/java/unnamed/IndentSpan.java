/*
 * LeadingMarginSpan whose margin and drawing depend on a version number fixed at construction,
 * with sizes and colours taken from a ThemeSpec. Every instance reuses the same static Rect and
 * Paint from IndentDefaults. Each draw copies the caller's paint into that Paint and overwrites
 * the Rect, so the caller's own paint is never changed.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Version 0 draws a vertical bar in a margin of config.blockMargin pixels. Every other version
 * reserves no margin and draws a horizontal rule across the line.
 */
public final class IndentSpan implements LeadingMarginSpan {
    public final int version;
    public final Rect tempRect;
    public final Paint tempPaint;
    public final ThemeSpec config;

    public IndentSpan(ThemeSpec config, int version) {
        this.version = version;
        switch (version) {
            case 1:
                this.tempRect = IndentDefaults.rect;
                this.tempPaint = IndentDefaults.paint;
                this.config = config;
                return;
            default:
                this.tempRect = IndentDefaults.rect;
                this.tempPaint = IndentDefaults.paint;
                this.config = config;
                return;
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        switch (this.version) {
            case 0:
                // Reserving blockMargin pixels here leaves room for the bar drawn in
                // drawLeadingMargin.
                return this.config.blockMargin;
            default:
                return 0;
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        switch (this.version) {
            case 0: {
                int lineThickness = this.config.blockQuoteWidth;
                if (lineThickness == 0) {
                    // A blockQuoteWidth of 0 means a quarter of blockMargin, rounded: blockMargin 42 gives 10.5 +
                    // 0.5, truncated to 11.
                    lineThickness = (int) (this.config.blockMargin * 0.25f + 0.5f);
                }
                // Copying the caller's paint carries over its colour and other settings before the
                // style and colour are overridden.
                this.tempPaint.set(paint);
                int barColor = this.config.blockQuoteColor;
                // When blockQuoteColor is 0, the colour falls back to the text paint's colour
                // passed through applyAlpha with 25.
                if (barColor == 0) {
                    barColor = ColorUtils.applyAlpha(this.tempPaint.getColor(), 25);
                }
                this.tempPaint.setStyle(Paint.Style.FILL);
                this.tempPaint.setColor(barColor);
                // dir is the paragraph direction, 1 or -1, so the bar extends right in
                // left-to-right text and left otherwise. The bar runs from x + offset to x + 2 ×
                // offset. With x 0, dir 1 and thickness 11 it spans 11 to 22. With x 100 and dir
                // -1 the ends are 89 and 78, which min and max reorder to 78..89.
                int offset = lineThickness * dir;
                int left = x + offset;
                int right = offset + left;
                this.tempRect.set(Math.min(left, right), top, Math.max(left, right), bottom);
                canvas.drawRect(this.tempRect, this.tempPaint);
                break;
            }
            default: {
                // midY is the vertical centre of the line. For example, top 10 and bottom 50 give
                // 30.
                int midY = (bottom - top) / 2 + top;
                this.tempPaint.set(paint);
                this.tempPaint.setColor(ColorUtils.applyAlpha(this.tempPaint.getColor(), 25));
                this.tempPaint.setStyle(Paint.Style.FILL);
                int strokeWidth = this.config.thematicBreakHeight;
                // A negative thematicBreakHeight keeps the width already on the paint.
                if (strokeWidth >= 0) {
                    this.tempPaint.setStrokeWidth(strokeWidth);
                }
                // The stroke width is rounded to whole pixels, then halved with rounding. A width
                // of 5 gives 5, then 2.5 + 0.5 = 3, so the rule spans midY - 3 to midY + 3.
                int halfHeight = (int) ((int) (this.tempPaint.getStrokeWidth() + 0.5f) / 2.0f + 0.5f);
                int right;
                // In left-to-right text the rule runs from x to the canvas width. Otherwise it
                // runs from x minus the canvas width up to x.
                if (dir > 0) {
                    right = canvas.getWidth();
                } else {
                    int left = x - canvas.getWidth();
                    right = x;
                    x = left;
                }
                this.tempRect.set(x, midY - halfHeight, right, midY + halfHeight);
                canvas.drawRect(this.tempRect, this.tempPaint);
                break;
            }
        }
    }
}
