package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.eltevia.ailink.wear.WatchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarkdownRendererTest {

    /** Spans of the given type that cover exactly the given text. */
    private static <T> List<T> spans(CharSequence text, Class<T> type, String covered) {
        Spanned spanned = (Spanned) text;
        List<T> found = new ArrayList<>();
        for (T span : spanned.getSpans(0, spanned.length(), type)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(covered)) {
                found.add(span);
            }
        }
        return found;
    }

    private static TextView render(String markdown) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView view = new TextView(activity);
        new MarkdownRenderer(activity, Color.WHITE, Color.CYAN).render(view, markdown);
        return view;
    }

    @Test
    public void storedAnswerIsShownAsMarkdownAndItsLinkOpens() throws Exception {
        WatchActivity activity = Robolectric.buildActivity(WatchActivity.class).setup().get();
        JSONObject turn = new JSONObject().put("transcript", "q")
                .put("answer", "**Yes**, see [the docs](https://example.com/docs)");
        activity.getStatePrefs().edit().putString("turns", new JSONArray().put(turn).toString()).commit();
        activity.rebuildHistory();
        shadowOf(Looper.getMainLooper()).idle();

        TextView reply = (TextView) activity.historyContainer.getChildAt(1);
        CharSequence text = reply.getText();
        assertEquals("Yes, see the docs", text.toString());
        assertEquals(Typeface.BOLD, spans(text, StyleSpan.class, "Yes").get(0).getStyle());
        List<URLSpan> links = spans(text, URLSpan.class, "the docs");
        assertEquals("https://example.com/docs", links.get(0).getURL());

        links.get(0).onClick(reply);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/docs", opened.getDataString());
    }

    @Test
    public void inlineConstructsGetTheirSpans() {
        CharSequence text = render("*it* **bold** `x = 1` ~~gone~~ [a](https://a.example)").getText();
        assertEquals("it bold \u00a0x = 1\u00a0 gone a", text.toString());
        assertEquals(Typeface.ITALIC, spans(text, StyleSpan.class, "it").get(0).getStyle());
        assertEquals(Typeface.BOLD, spans(text, StyleSpan.class, "bold").get(0).getStyle());
        assertEquals("monospace", spans(text, TypefaceSpan.class, "\u00a0x = 1\u00a0").get(0).getFamily());
        assertEquals(1, spans(text, StrikethroughSpan.class, "gone").size());
        assertEquals(1, spans(text, ClickableSpan.class, "a").size());
    }

    @Test
    public void blockConstructsAreLaidOutWithTheirSpans() {
        TextView view = render("# Title\n\n> quoted\n\n- one\n- two\n\n3. three\n4. four\n\n---\n\n```\nint x;\n```");
        CharSequence text = view.getText();
        assertEquals("Title\n\nquoted\n\none\ntwo\n\n3.\u00a0three\n4.\u00a0four\n\n\u00a0\n\nint x;",
                text.toString());
        // ChartConfigurator's heading sizes reach the theme
        assertEquals(1.27f, spans(text, RelativeSizeSpan.class, "Title").get(0).getSizeChange(), 0.001f);
        assertEquals(Typeface.BOLD, spans(text, StyleSpan.class, "Title").get(0).getStyle());
        assertEquals(0, spans(text, IndentSpan.class, "quoted").get(0).version);
        assertEquals(1, spans(text, BulletSpan.class, "one").size());
        assertEquals(1, spans(text, BulletSpan.class, "two").size());
        assertTrue(spans(text, BulletSpan.class, "3.\u00a0three").isEmpty());
        assertEquals(1, spans(text, IndentSpan.class, "\u00a0").get(0).version);
        assertEquals("monospace", spans(text, TypefaceSpan.class, "int x;").get(0).getFamily());
        assertNotNull(view.getMovementMethod());
    }

    @Test
    public void sourceIsShownWhenRenderingYieldsNothing() {
        TextView view = render("[ref]: https://example.com");
        Spanned text = (Spanned) view.getText();
        assertEquals("[ref]: https://example.com", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        assertFalse(render("").getText().length() > 0);
    }
}
