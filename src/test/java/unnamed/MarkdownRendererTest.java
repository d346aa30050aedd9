/*
 * Robolectric tests that render Markdown into a TextView and check the spans left on its text.
 * render gives each TextView a fresh plain activity as context and renders with white text and a
 * cyan accent, which the quote test expects as the bar colour. spans keeps only the spans that
 * cover exactly a given string. One test instead stores a turn in WatchActivity's prefs, rebuilds
 * the history and drains the main looper before it reads the answer view and clicks its link.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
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
        // The cast fails if the view holds plain text with no spans.
        Spanned spanned = (Spanned) text;
        List<T> found = new ArrayList<>();
        for (T span : spanned.getSpans(0, spanned.length(), type)) {
            // Only exact matches count: in "Yes, see the docs" a span from 0 to 3 matches "Yes",
            // but one from 0 to 8 does not.
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(covered)) {
                found.add(span);
            }
        }
        // An empty list makes the callers' get(0) throw, so a missing span fails the test.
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
        // commit writes synchronously, so the turn is stored before the history is rebuilt.
        activity.getStatePrefs().edit().putString("turns", new JSONArray().put(turn).toString()).commit();
        activity.rebuildHistory();
        // Runs everything posted to the main thread, so anything the rebuild posted has finished
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView reply = (TextView) activity.historyContainer.getChildAt(1);
        CharSequence text = reply.getText();
        // The asterisks, brackets and URL are gone from the visible text.
        assertEquals("Yes, see the docs", text.toString());
        assertEquals(Typeface.BOLD, spans(text, StyleSpan.class, "Yes").get(0).getStyle());
        List<URLSpan> links = spans(text, URLSpan.class, "the docs");
        assertEquals("https://example.com/docs", links.get(0).getURL());

        // URLSpan.onClick starts an ACTION_VIEW intent from the view's context, and Robolectric
        // records it on that activity.
        links.get(0).onClick(reply);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/docs", opened.getDataString());
    }

    @Test
    public void chartConfiguratorSetsHeadingSizesQuoteBarAndRule() {
        TextView view = render("# Title\n\n## Sub\n\n> quoted\n\n---");
        CharSequence text = view.getText();
        assertEquals(1.27f, spans(text, RelativeSizeSpan.class, "Title").get(0).getSizeChange(), 0.001f);
        assertEquals(1.13f, spans(text, RelativeSizeSpan.class, "Sub").get(0).getSizeChange(), 0.001f);
        IndentSpan quote = spans(text, IndentSpan.class, "quoted").get(0);
        // Version 0 marks a quote span and version 1 a rule, as the asserts below show.
        assertEquals(0, quote.version);
        float density = view.getResources().getDisplayMetrics().density;
        // 14 dp is converted to pixels and truncated: a density of 1.5 gives 21.
        assertEquals((int) (14.0f * density), quote.getLeadingMargin(true));
        assertEquals(Color.CYAN, quote.config.blockQuoteColor);
        // The rule is a non-breaking space that carries a span with zero margin.
        IndentSpan rule = spans(text, IndentSpan.class, "\u00a0").get(0);
        assertEquals(1, rule.version);
        assertEquals(0, rule.getLeadingMargin(true));
    }

    @Test
    public void sliceKeepsSpanStartingBeforeItInsideItsEnd() {
        SpannedTextBuilder builder = new SpannedTextBuilder();
        builder.append("hello world");
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        SpannedTextBuilder.pushSpans(builder, bold, 2, 8);
        // The slice from 5 to 11 is " world". The span from 2 to 8 is clipped to start at 0 and
        // shifted to end at 8 − 5 = 3.
        Spanned slice = (Spanned) builder.subSequence(5, 11);
        assertEquals(0, slice.getSpanStart(bold));
        assertEquals(3, slice.getSpanEnd(bold));
    }

    @Test
    public void sourceIsShownWhenRenderingYieldsNothing() {
        // A lone link definition renders to nothing, so the raw source is shown instead, with no
        // links.
        TextView view = render("[ref]: https://example.com");
        Spanned text = (Spanned) view.getText();
        assertEquals("[ref]: https://example.com", text.toString());
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        assertFalse(render("").getText().length() > 0);
    }
}
