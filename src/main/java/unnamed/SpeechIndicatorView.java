/*
 * Custom view that draws a rounded pill whose width follows its content: padding, an optional
 * spinner slot and the translated label. The label passes through the translator on every measure
 * and draw. While loading is true, onDraw keeps requesting animation frames so the arc turns.
 * loading and label are plain fields, so whoever changes them must request layout and a redraw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import com.eltevia.ailink.wear.WatchActivity;

import kotlin.jvm.functions.Function0;

/**
 * The small pill near the top of the chat page: a spinning arc while loading, then the translated
 * label. Tapping it runs onTap.
 */
public final class SpeechIndicatorView extends View {
    public boolean loading;
    public String label;
    public final WatchCallbackReference translator;
    public final Function0 onTap;
    public final Paint paint;
    public final int accent;

    public SpeechIndicatorView(WatchActivity activity, Function0 onTap, WatchCallbackReference translator) {
        super(activity);
        this.onTap = onTap;
        this.translator = translator;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.accent = activity.colorAccent;
        this.label = "";
        // scaledDensity makes the label follow the user's font scale.
        paint.setTextSize(12.0F * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
        setVisibility(GONE);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private String text() {
        // A null label draws as empty without calling the translator.
        return label == null ? "" : (String) translator.invoke(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding on both sides, the spinner (12 dp plus a 6 dp gap) while loading, then the text.
        float width = dp(24.0F) + (loading ? dp(18.0F) : 0.0F) + paint.measureText(text());
        // resolveSize lets an exact or smaller limit from the parent override the wanted size; the
        // wanted height is 28 dp.
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) dp(28.0F), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(230, 28, 32, 38));
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(new RectF(0.0F, 0.0F, getWidth(), height), height / 2.0F, height / 2.0F, paint);
        float x = dp(12.0F);
        if (loading) {
            // One turn every 900 ms; the next frame is asked for only while loading is shown.
            float sweepStart = (SystemClock.uptimeMillis() % 900L) * 360.0F / 900.0F;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2.0F));
            paint.setColor(accent);
            // A 270-degree sweep leaves a quarter gap, which makes the rotation visible.
            canvas.drawArc(new RectF(x, height / 2.0F - dp(6.0F), x + dp(12.0F), height / 2.0F + dp(6.0F)),
                    sweepStart, 270.0F, false, paint);
            x += dp(18.0F);
            postInvalidateOnAnimation();
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Shifting the baseline by half of descent plus ascent centres the text vertically in the
        // pill.
        canvas.drawText(text(), x, height / 2.0F - (paint.descent() + paint.ascent()) / 2.0F, paint);
    }

    @Override
    public boolean performClick() {
        // super.performClick keeps the accessibility event and any OnClickListener working before
        // onTap runs.
        super.performClick();
        onTap.invoke();
        return true;
    }
}
