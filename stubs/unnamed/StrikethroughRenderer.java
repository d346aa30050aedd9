// Stand-in: the markdown library's strikethrough renderer (children, then a StrikethroughSpan).
package unnamed;

public final class StrikethroughRenderer {
    public static final SwitchHandler NODE_RENDERER = new SwitchHandler(23);

    private StrikethroughRenderer() {
    }
}
