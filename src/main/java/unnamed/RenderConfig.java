/*
 * Immutable snapshot of a ConfigBuilder's theme, block factory, link resolver, span factory and
 * span factory lookup, taken at construction.
 */
package unnamed;

public final class RenderConfig {
    public final ThemeSpec theme;
    public final SwitchHandler blockFactory;
    public final LinkResolver linkResolver;
    public final SwitchHandler spanFactory;
    public final FactoryLookup spanFactories;

    /**
     * The builder's loader and resolver are not carried over.
     */
    public RenderConfig(ConfigBuilder builder) {
        this.theme = builder.theme;
        this.blockFactory = builder.blockFactory;
        this.linkResolver = builder.linkResolver;
        this.spanFactory = builder.spanFactory;
        this.spanFactories = builder.spanFactories;
    }
}
