// Stands in for Play services' Preconditions (phone build): checkNotNull and checkState.
package unnamed;

public final class j73 {
    public static Object g(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static void j(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
