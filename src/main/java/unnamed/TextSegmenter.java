/*
 * Collects Segment objects: flushSegment turns the pending key, value and optional buffer into a
 * Segment with escaped text, then clears the pending state.
 */
package unnamed;

import java.util.ArrayList;

public final class TextSegmenter {
  public final StringBuilder currentBuffer = new StringBuilder();
  public final ArrayList<Segment> list = new ArrayList<>();
  public int parsingDepth = 1;

  public boolean hasKey = false;
  public String key;
  public String value;
  public StringBuilder buffer;
  public StringBuilder pendingText;
  public char currentChar;

  public final void flushSegment() {
    // With no pending key nothing is added, so a second flush in a row adds nothing.
    if (!hasKey) {
      return;
    }

    // Flush segment to collection
    String escapedEntry = TextEscaper.escape(this.value);
    // With no buffer, the segment's text stays null.
    String escapedBuffer = buffer != null ? TextEscaper.escape(buffer.toString()) : null;
    Segment segment = new Segment();
    segment.key = key;
    segment.value = escapedEntry;
    segment.text = escapedBuffer;
    list.add(segment);

    pendingText = null;
    hasKey = false;
    key = null;
    value = null;
    buffer = null;
  }
}
