// Stand-in: kotlin.Pair under the partly renamed build's name; the app's unnamed.Pair is that class.
package unnamed;

public final class ValuePair extends Pair {
    public ValuePair(Object first, Object second) {
        super(first, second);
    }
}
