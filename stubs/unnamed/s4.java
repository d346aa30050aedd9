// Stand-in: kotlin.ranges.IntRange / IntProgression (first..last step n; d = the empty range) under the shrunk build's name.
package unnamed;

import java.util.Iterator;

import kotlin.ranges.IntProgression;

public final class s4 implements Iterable<Integer> {
    public static final s4 d = new s4(1, 0, 1);

    private final IntProgression progression;

    public s4(int first, int last, int step) {
        progression = IntProgression.Companion.fromClosedRange(first, last, step);
    }

    @Override
    public Iterator<Integer> iterator() {
        return progression.iterator();
    }
}
