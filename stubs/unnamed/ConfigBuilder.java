// Stand-in: the markdown library's configuration builder (theme, span factories, link resolver, default helpers).
package unnamed;

public class ConfigBuilder {
    public ThemeSpec theme;
    public FactoryLookup spanFactories;
    public SwitchHandler loader;
    public SwitchHandler blockFactory;
    public SwitchHandler spanFactory;
    public SwitchHandler resolver;
    public LinkResolver linkResolver;
}
