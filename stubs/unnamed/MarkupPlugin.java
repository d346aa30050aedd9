// Stand-in: the markdown library's plugin base (hooks that configure parser, theme, configuration, visitors, spans and the TextView).
package unnamed;

import android.text.Spanned;
import android.widget.TextView;

public abstract class MarkupPlugin {
    public void configureParser(CompositeBuilder builder) {
    }

    public void configureTheme(ThemeSpec theme) {
    }

    public void configureConfiguration(ConfigBuilder builder) {
    }

    public void configureVisitor(FactoryRegistry renderers) {
    }

    public void configureSpans(FactoryRegistry spanFactories) {
    }

    public void beforeSetText(TextView view, Spanned markdown) {
    }

    public void afterSetText(TextView view) {
    }
}
