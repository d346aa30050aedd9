// Stand-in: the markdown library's failure helpers (cyclic plugin chain; post-processors, which this renderer does not run).
package unnamed;

public final class Failures {
    private Failures() {
    }

    public static void failWith(Object chain, String message) {
        throw new IllegalStateException(message + chain);
    }

    public static void fail() {
        throw new IllegalStateException("Post-processors are not supported");
    }
}
