/*
 * Custom View that draws a voice-recording overlay on black; the current release action (SEND,
 * CANCEL or REVIEW) picks an accent color and icon. Callers push state through setLevel,
 * setReleaseAction and setSimpleMode, and onDraw reads it on each frame. Each frame smooths the
 * level and posts the next frame while the view is visible, so it animates by itself. Simple mode
 * draws one large pulsing icon. Otherwise it draws a smaller icon, two highlightable hint buttons,
 * a level meter, a timer counted from startTime and a release hint. All shapes share one Paint, so
 * every drawing step sets the style, color and width it needs first.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

import com.eltevia.ailink.wear.WatchActivity;

import java.util.Locale;

public final class RecordControlView extends View {
   public static final int DEFAULT_STATE = 0;
   /**
    * Maps a label or hint string to the text that is drawn; both drawLabeledButton and the release
    * hint pass through it.
    */
   public final WatchCallbackReference stringResolver;
   /**
    * True selects the single large-icon layout; false selects the full layout with buttons, meter,
    * timer and hint.
    */
   public boolean simpleMode;
   public ResponseMode releaseAction;
   /**
    * One anti-aliased Paint (flag 1) reused for every shape and text, so any step that skips
    * setting a property inherits the previous step's value.
    */
   public final Paint paint;
   /**
    * Zero point, in SystemClock.elapsedRealtime milliseconds, for the timer, the pulse and the
    * meter wave; onDraw only reads it.
    */
   public long startTime;
   /**
    * Low-pass copy of level, moved 22% of the remaining gap per frame: from 0 toward level 1 it
    * goes 0.22, 0.39, 0.53.
    */
   public float smoothedLevel;
   /**
    * Volatile so a value written by setLevel on another thread is seen by onDraw. At 0 the meter
    * bars still keep 15% of their swing.
    */
   public volatile float level;

   public RecordControlView(WatchActivity activity, WatchCallbackReference stringResolver) {
      super(activity);
      this.stringResolver = stringResolver;
      this.releaseAction = ResponseMode.SEND;
      this.paint = new Paint(1);
   }

   /**
    * Pixels per layout unit: the display density, lowered when needed so the 198-unit layout fits
    * 88% of the smaller view side. For density 2 on a 300 px square, min(2, 300*0.88/198 = 1.33)
    * gives 1.33.
    */
   private final float getDensity() {
      return Math.min(this.getResources().getDisplayMetrics().density, Math.min(this.getWidth(), this.getHeight()) * 0.88F / 198.0F);
   }

   /**
    * When selected, first fills a 62 by 24 unit pill centered on x,y with selectedColor at alpha
    * 38 (about 15%). Then it draws the arrow and resolved label 4 units lower in 10 sp text, in
    * selectedColor or idleColor.
    */
   public final void drawLabeledButton(Canvas canvas, float x, float y, String arrow, String label, boolean selected, int selectedColor, int idleColor) {
      Paint fillPaint;
      int textColor;
      if(selected) {
         fillPaint = this.paint;
         textColor = selectedColor;
         fillPaint.setStyle(Paint.Style.FILL);
         fillPaint.setColor(selectedColor);
         fillPaint.setColor(Color.argb(38, Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor)));
         canvas.drawRoundRect(x - 31.0F * this.getDensity(), y - 12.0F * this.getDensity(), x + 31.0F * this.getDensity(), y + 12.0F * this.getDensity(), 12.0F * this.getDensity(), 12.0F * this.getDensity(), fillPaint);
      } else {
         textColor = idleColor;
      }

      this.drawText(canvas, arrow + " " + this.stringResolver.invoke(label), x, 4.0F * this.getDensity() + y, 10.0F, textColor, false);
   }

   /**
    * Draws centered text with its baseline at x,y. The size is converted from sp to pixels, then
    * scaled by getDensity over the real density so text shrinks with the layout. For example, 10
    * sp at density 2 and font scale 1 is 20 px, and 20*1.33/2 gives 13.3 px.
    */
   public final void drawText(Canvas canvas, String text, float x, float y, float textSizeSp, int color, boolean bold) {
      Paint textPaint = this.paint;
      textPaint.setStyle(Paint.Style.FILL);
      textPaint.setColor(color);
      textPaint.setTextAlign(Paint.Align.CENTER);
      textPaint.setTextSize(TypedValue.applyDimension(2, textSizeSp, this.getResources().getDisplayMetrics()) * this.getDensity() / this.getResources().getDisplayMetrics().density);
      textPaint.setFakeBoldText(bold);
      canvas.drawText(text, x, y, textPaint);
      // Clears fake bold so the shared paint does not carry it into later uses.
      textPaint.setFakeBoldText(false);
   }

   public final float getLevel() {
      return this.level;
   }

   public final ResponseMode getReleaseAction() {
      return this.releaseAction;
   }

   public final boolean getSimpleMode() {
      return this.simpleMode;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Milliseconds since startTime; this value drives the pulse, the meter wave and the timer.
      long elapsed = SystemClock.elapsedRealtime() - this.startTime;
      float centerX = (float)this.getWidth() / 2.0F;
      float centerY = (float)this.getHeight() / 2.0F;
      // Top of the 198-unit layout centered vertically; the full layout places everything as
      // offsets below it.
      float top = centerY - 99.0F * this.getDensity();
      int accentColor;
      // Each action has one fixed accent color; any other value throws ParcelException instead of
      // drawing.
      switch(this.releaseAction) {
      case SEND:
         accentColor = Color.rgb(24, 126, 240);
         break;
      case CANCEL:
         accentColor = Color.rgb(255, 69, 58);
         break;
      case REVIEW:
         accentColor = Color.rgb(48, 176, 89);
         break;
      default:
         throw new ParcelException();
      }

      int idleColor = Color.rgb(177, 191, 211);
      // Opaque black background painted over the whole canvas on each frame.
      canvas.drawColor(-16777216);
      if(this.simpleMode) {
         // Runs once per drawn frame, so how fast the smoothing settles depends on the frame rate.
         this.smoothedLevel += (this.level - this.smoothedLevel) * 0.22F;
         float radius = 69.0F * this.getDensity();
         // One sine cycle per second, mapped from -1..1 to 0..1; at 250 ms it is 1.
         float pulse = ((float)Math.sin((double)elapsed / 1000.0D * 3.141592653589793D * 2.0D) + 1.0F) / 2.0F;
         this.paint.setStyle(Paint.Style.STROKE);
         this.paint.setStrokeWidth(2.0F * this.getDensity());
         this.paint.setColor(Color.argb(115, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));
         // Outer ring radius factor is 1.04 + 0.1*smoothedLevel + 0.02*pulse. For example, level
         // 0.5 at peak pulse gives 1.04+0.05+0.02 = 1.11 times the 69-unit radius.
         canvas.drawCircle(centerX, centerY, (1.04F + this.smoothedLevel * 0.1F + pulse * 0.02F) * radius, this.paint);
         this.paint.setStyle(Paint.Style.FILL);
         this.paint.setColor(Color.argb(51, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));
         // Translucent disc at alpha 51 behind the icon; the icon strokes that follow use the full
         // accent color.
         canvas.drawCircle(centerX, centerY, radius, this.paint);
         this.paint.setColor(accentColor);
         this.paint.setStyle(Paint.Style.STROKE);
         this.paint.setStrokeWidth(4.0F * this.getDensity());
         this.paint.setStrokeCap(Paint.Cap.ROUND);
         switch(this.releaseAction) {
         case SEND:
            // Microphone icon: capsule, cradle arc and stand.
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(centerX - 9.0F * this.getDensity(), centerY - 25.0F * this.getDensity(), centerX + 9.0F * this.getDensity(), centerY + 5.0F * this.getDensity(), 9.0F * this.getDensity(), 9.0F * this.getDensity(), this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(centerX - 18.0F * this.getDensity(), centerY - 12.0F * this.getDensity(), centerX + 18.0F * this.getDensity(), centerY + 16.0F * this.getDensity(), 0.0F, 180.0F, false, this.paint);
            canvas.drawLine(centerX, centerY + 16.0F * this.getDensity(), centerX, centerY + 27.0F * this.getDensity(), this.paint);
            canvas.drawLine(centerX - 10.0F * this.getDensity(), centerY + 27.0F * this.getDensity(), centerX + 10.0F * this.getDensity(), centerY + 27.0F * this.getDensity(), this.paint);
            break;
         case CANCEL:
            canvas.drawLine(centerX - 15.0F * this.getDensity(), centerY - 15.0F * this.getDensity(), centerX + 15.0F * this.getDensity(), centerY + 15.0F * this.getDensity(), this.paint);
            canvas.drawLine(centerX + 15.0F * this.getDensity(), centerY - 15.0F * this.getDensity(), centerX - 15.0F * this.getDensity(), centerY + 15.0F * this.getDensity(), this.paint);
            break;
         case REVIEW:
            // Text icon: three lines, the last one shorter.
            for(int row = -1; row < 2; ++row) {
               // Rows sit at -12, 0 and +12 units from center; the short row ends at +8 instead of
               // +18.
               float lineY = (float)(row * 12) * this.getDensity() + centerY;
               canvas.drawLine(centerX - 18.0F * this.getDensity(), lineY, (float)(row == 1 ? 8 : 18) * this.getDensity() + centerX, lineY, this.paint);
            }
            break;
         default:
            throw new ParcelException();
         }

         // Posts the next frame only while VISIBLE (0), so the loop stops when the view is hidden
         // and resumes on its next draw.
         if(this.getVisibility() == 0) {
            this.postInvalidateOnAnimation();
         }
      } else {
         this.paint.setStyle(Paint.Style.FILL);
         // Icon center sits 78 units below top, drawn at a smaller scale than in simple mode.
         float iconY = 78.0F * this.getDensity() + top;
         this.paint.setColor(Color.argb(30, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor)));
         canvas.drawCircle(centerX, iconY, 32.0F * this.getDensity(), this.paint);
         this.paint.setColor(accentColor);
         this.paint.setStyle(Paint.Style.STROKE);
         this.paint.setStrokeWidth(3.0F * this.getDensity());
         this.paint.setStrokeCap(Paint.Cap.ROUND);
         // Any action other than CANCEL or REVIEW, SEND included, gets the microphone here without
         // a throw.
         ResponseMode action = this.releaseAction;
         if(action == ResponseMode.CANCEL) {
            canvas.drawLine(centerX - 10.0F * this.getDensity(), iconY - 10.0F * this.getDensity(), centerX + 10.0F * this.getDensity(), iconY + 10.0F * this.getDensity(), this.paint);
            canvas.drawLine(centerX + 10.0F * this.getDensity(), iconY - 10.0F * this.getDensity(), centerX - 10.0F * this.getDensity(), iconY + 10.0F * this.getDensity(), this.paint);
         } else if(action == ResponseMode.REVIEW) {
            for(int row = -1; row < 2; ++row) {
               float lineY = (float)(row * 8) * this.getDensity() + iconY;
               canvas.drawLine(centerX - 12.0F * this.getDensity(), lineY, (float)(row == 1 ? 6 : 12) * this.getDensity() + centerX, lineY, this.paint);
            }
         } else {
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(centerX - 6.0F * this.getDensity(), iconY - 16.0F * this.getDensity(), centerX + 6.0F * this.getDensity(), iconY + 3.0F * this.getDensity(), 6.0F * this.getDensity(), 6.0F * this.getDensity(), this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(centerX - 12.0F * this.getDensity(), iconY - 8.0F * this.getDensity(), centerX + 12.0F * this.getDensity(), iconY + 10.0F * this.getDensity(), 0.0F, 180.0F, false, this.paint);
            canvas.drawLine(centerX, iconY + 10.0F * this.getDensity(), centerX, iconY + 17.0F * this.getDensity(), this.paint);
            canvas.drawLine(centerX - 7.0F * this.getDensity(), iconY + 17.0F * this.getDensity(), centerX + 7.0F * this.getDensity(), iconY + 17.0F * this.getDensity(), this.paint);
         }

         // Buttons sit 42 units either side of center and 29 below top. Each one lights only for
         // its own action, so under SEND neither is highlighted.
         this.drawLabeledButton(canvas, centerX - 42.0F * this.getDensity(), top + 29.0F * this.getDensity(), "↖", "取消", this.releaseAction == ResponseMode.CANCEL, Color.rgb(255, 69, 58), idleColor);
         this.drawLabeledButton(canvas, centerX + 42.0F * this.getDensity(), top + 29.0F * this.getDensity(), "↗", "转文字", this.releaseAction == ResponseMode.REVIEW, Color.rgb(48, 176, 89), idleColor);
         // Smoothed before the bars so this frame's meter uses the updated value.
         this.smoothedLevel += (this.level - this.smoothedLevel) * 0.22F;
         this.paint.setStyle(Paint.Style.FILL);
         this.paint.setColor(accentColor);

         // Level meter: 19 bars, tallest in the middle, animated by a sine wave.
         for(int bar = 0; bar < 19; ++bar) {
            // offset runs from -9 to 9; falloff is 1 for the middle bar and 0.1 for the two end
            // bars.
            int offset = bar - 9;
            float falloff = 1.0F - (float)Math.abs(offset) / 10.0F;
            // Stays between 0.28 and 1. Each bar is phase-shifted by 0.63 rad, and because of abs
            // the pattern repeats every 750 ms of the 1.5 s sine period.
            float wave = (float)Math.abs(Math.sin((double)bar * 0.63D + (double)elapsed / 1500.0D * 3.141592653589793D * 2.0D)) * 0.72F + 0.28F;
            // Height in units is 2 plus at most 12. The middle bar at smoothed level 1 and wave 1
            // gets 2+1*12*1*1 = 14. At level 0 and wave 0.28 it gets 2+0.15*12*0.28 ≈ 2.5.
            float barHeight = ((this.smoothedLevel * 0.85F + 0.15F) * 12.0F * falloff * wave + 2.0F) * this.getDensity();
            float barX = (float)(offset * 5) * this.getDensity() + centerX;
            float barY = 124.0F * this.getDensity() + top;
            float left = barX - 1.5F * this.getDensity();
            float halfHeight = barHeight / 2.0F;
            canvas.drawRoundRect(left, barY - halfHeight, barX + 1.5F * this.getDensity(), barY + halfHeight, 2.0F * this.getDensity(), 2.0F * this.getDensity(), this.paint);
         }

         long seconds = elapsed / 1000L;
         // Formats minutes, seconds and tenths with ASCII digits: 75432 ms gives 01:15.4. Minutes
         // are not capped and are padded only to two digits.
         String time = String.format(Locale.ROOT, "%02d:%02d.%d", seconds / 60L, seconds % 60L, elapsed % 1000L / 100L);
         // -1 draws the time in opaque white.
         this.drawText(canvas, time, centerX, top + 155.0F * this.getDensity(), 18.0F, -1, true);
         String hint;
         switch(this.releaseAction) {
         case SEND:
            hint = "松开发送";
            break;
         case CANCEL:
            hint = "松开取消";
            break;
         case REVIEW:
            hint = "松开转文字";
            break;
         default:
            throw new ParcelException();
         }

         int hintColor;
         // SEND shows its hint in the idle gray; CANCEL and REVIEW use their accent color.
         if(this.releaseAction == ResponseMode.SEND) {
            hintColor = idleColor;
         } else {
            hintColor = accentColor;
         }

         this.drawText(canvas, (String)this.stringResolver.invoke(hint), centerX, top + 177.0F * this.getDensity(), 11.0F, hintColor, false);
         if(this.getVisibility() == 0) {
            this.postInvalidateOnAnimation();
         }
      }

   }

   /**
    * The setters only store values and do not invalidate; the change appears on the next frame,
    * which the self-posting loop supplies while the view is visible.
    */
   public final void setLevel(float level) {
      this.level = level;
   }

   public final void setReleaseAction(ResponseMode releaseAction) {
      this.releaseAction = releaseAction;
   }

   public final void setSimpleMode(boolean simpleMode) {
      this.simpleMode = simpleMode;
   }

}
