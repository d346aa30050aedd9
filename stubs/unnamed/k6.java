// Stand-in: kotlin.Pair under the shrunk build's name; the app's unnamed.Pair is that class.
package unnamed;

public final class k6 extends Pair {
    public k6(Object first, Object second) {
        super(first, second);
    }
}
