package unnamed;

/**
 * Immutable snapshot of the builder; its loader and resolver are not copied.
 */
public final class RenderConfig {
    public final ThemeSpec theme;
    public final SwitchHandler blockFactory;
    public final StyleProvider nodeStyle;
    public final SwitchHandler spanFactory;
    public final FactoryLookup linkResolver;

    public RenderConfig(ConfigBuilder builder) {
        this.theme = builder.theme;
        this.blockFactory = builder.blockFactory;
        this.nodeStyle = builder.nodeStyle;
        this.spanFactory = builder.spanFactory;
        this.linkResolver = builder.linkResolver;
    }
}
