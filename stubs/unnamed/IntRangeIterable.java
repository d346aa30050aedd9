// Stand-in: kotlin.ranges.IntRange / IntProgression (first..last step n; EMPTY = the empty range).
package unnamed;

import java.util.Iterator;

import kotlin.ranges.IntProgression;

public final class IntRangeIterable implements Iterable<Integer> {
    public static final IntRangeIterable EMPTY = new IntRangeIterable(1, 0, 1);

    private final IntProgression progression;

    public IntRangeIterable(int first, int last, int step) {
        progression = IntProgression.Companion.fromClosedRange(first, last, step);
    }

    @Override
    public Iterator<Integer> iterator() {
        return progression.iterator();
    }
}
