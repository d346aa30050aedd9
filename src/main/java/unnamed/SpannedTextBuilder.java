/*
 * Builds text in a StringBuilder and keeps the spans of appended Spanned text as records in a
 * deque, shifted to their position in the builder. The append methods for CharSequence copy spans
 * before adding the characters, so each shift equals the builder length before the append.
 * subSequence rebuilds a SpannableStringBuilder from the records that touch the requested range,
 * clipped to its bounds, or returns plain characters when none touch it. pushSpans adds records
 * directly.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Appendable text buffer that keeps the spans of the text appended to it.
 */
public final class SpannedTextBuilder implements Appendable, CharSequence {
    /**
     * Holds only the characters; span positions in the records are indexes into this text.
     */
    public final StringBuilder text = new StringBuilder((CharSequence) "");
    /**
     * Records are pushed at the head, so the newest comes first; insertion order is read with a
     * descending iterator or from a reversed copy.
     */
    public final ArrayDeque<SpanEntry> spans = new ArrayDeque<>(8);

    public SpannedTextBuilder() {
        copySpansFrom(0, "");
    }

    /**
     * Like append(char) but returns nothing; neither records spans.
     */
    public final void appendChar(char c) {
        text.append(c);
    }

    @Override
    public Appendable append(char c) {
        text.append(c);
        return this;
    }

    @Override
    public Appendable append(CharSequence text) {
        // Read before appending so that span offsets point at where the new text begins.
        int start = this.text.length();
        copySpansFrom(start, text);
        this.text.append(text);
        return this;
    }

    @Override
    public Appendable append(CharSequence text, int start, int end) {
        // Slicing first makes the span positions relative to the slice, so shifting by the current
        // length places them correctly.
        text = text.subSequence(start, end);
        final int textStart = this.text.length();
        copySpansFrom(textStart, text);
        this.text.append(text);
        return this;
    }

    /**
     * Adds offset to each span's start and end: with "ab" already present (offset 2), a span on
     * [0,1) of the appended text is stored as [2,3). Text that is not Spanned, or that has no
     * spans, adds nothing.
     */
    public final void copySpansFrom(int offset, CharSequence text) {
        if (text instanceof Spanned) {
            Spanned spanned = ((Spanned) text);
            boolean isSpanWatcher = text instanceof SpannableText;
            Object[] spans = spanned.getSpans(0, spanned.length(), Object.class);
            int length = spans != null ? spans.length : 0;
            if (length > 0) {
                ArrayDeque<SpanEntry> localSpans = this.spans;
                if (isSpanWatcher) {
                    // The SpannableText branch walks the spans from last to first, so they are
                    // pushed, and later replayed, in the opposite order to the other branch.
                    for (int i = length - 1; i >= 0; i--) {
                        Object span = spans[i];
                        int start = ((SpannableStringBuilder) spanned).getSpanStart(span) + offset;
                        int end = ((SpannableStringBuilder) spanned).getSpanEnd(span) + offset;
                        int flags = ((SpannableStringBuilder) spanned).getSpanFlags(span);
                        localSpans.push(new SpanEntry(span, start, end, flags));
                    }
                } else {
                    for (int i = 0; i < length; i++) {
                        Object span = spans[i];
                        int start = spanned.getSpanStart(span) + offset;
                        int end = spanned.getSpanEnd(span) + offset;
                        int flags = spanned.getSpanFlags(span);
                        localSpans.push(new SpanEntry(span, start, end, flags));
                    }
                }
            }
        }
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        final List<SpanEntry> spans;
        int length = text.length();
        // An empty, reversed or out-of-bounds range gets no spans.
        if (end <= start || start < 0 || end > length) {
            spans = Collections.emptyList();
        } else {
            final ArrayDeque<SpanEntry> localSpans = this.spans;
            // For the full range every record is kept; reversing the copy restores insertion
            // order.
            if (start == 0 && length == end) {
                ArrayList<SpanEntry> spansCopy = new ArrayList<>(localSpans);
                Collections.reverse(spansCopy);
                spans = Collections.unmodifiableList(spansCopy);
            } else {
                ArrayList<SpanEntry> spansCopy = new ArrayList<>(0);
                final Iterator<SpanEntry> iterator = localSpans.descendingIterator();
                while (iterator.hasNext()) {
                    SpanEntry s = iterator.next();
                    // A record is kept if it starts inside the range, ends inside it, or covers it
                    // entirely.
                    if (s.start >= start && s.start < end) {
                        spansCopy.add(s);
                    } else if (s.end <= end && s.end > start) {
                        spansCopy.add(s);
                    } else if (s.start < start && s.end > end) {
                        spansCopy.add(s);
                    }
                }
                spans = Collections.unmodifiableList(spansCopy);
            }
        }
        if (spans.isEmpty()) {
            return text.subSequence(start, end);
        } else {
            SpannableStringBuilder output = new SpannableStringBuilder(text.subSequence(start, end));
            length = output.length();
            for (final SpanEntry s : spans) {
                // Clips to the output: a span [2,8) with range [4,6) becomes [0,2), because
                // max(0,-2) is 0 and min(2,4) is 2.
                int spanStart = Math.max(0, s.start - start);
                int spanEnd = Math.min(length, s.end - start);
                output.setSpan(s.what, spanStart, spanEnd, s.flags);
            }
            return output;
        }
    }

    @Override
    public String toString() {
        return text.toString();
    }

    /**
     * A null span is ignored and an Object[] is flattened recursively, so each element becomes its
     * own record with the same bounds and SPAN_EXCLUSIVE_EXCLUSIVE flags.
     */
    public static void pushSpans(SpannedTextBuilder builder, Object span, int start, int end) {
        if (span == null) return;
        Class c = span.getClass();
        if (c.isArray()) {
            for (Object j : (Object[]) span) {
                pushSpans(builder, j, start, end);
            }
        } else {
            builder.spans.push(new SpanEntry(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
        }
    }
}
