// Stands in for Play services' ListenerHolder.ListenerKey: the same listener instance and tag.
package unnamed;

public final class f5 {
    private final Object listener;
    private final String tag;

    public f5(Object listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f5 && ((f5) other).listener == listener && ((f5) other).tag.equals(tag);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + tag.hashCode();
    }
}
