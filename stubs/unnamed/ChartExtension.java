// Stand-in: the markdown library's abstract plugin whose hooks apps override (configuration, parser, theme, visitors).
package unnamed;

public abstract class ChartExtension extends MarkupPlugin {
    public void setupSeries(ConfigBuilder builder) {
    }

    public void addDecorations(CompositeBuilder parserBuilder) {
    }

    public void applyStyle(ThemeSpec theme) {
    }

    public void registerRenderers(FactoryRegistry renderers) {
    }

    @Override
    public void configureConfiguration(ConfigBuilder builder) {
        setupSeries(builder);
    }

    @Override
    public void configureParser(CompositeBuilder builder) {
        addDecorations(builder);
    }

    @Override
    public void configureTheme(ThemeSpec theme) {
        applyStyle(theme);
    }

    @Override
    public void configureVisitor(FactoryRegistry renderers) {
        registerRenderers(renderers);
    }
}
