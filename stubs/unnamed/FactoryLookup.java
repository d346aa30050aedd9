// Stand-in: the markdown library's read-only span-factory lookup by node class.
package unnamed;

import java.util.Map;

public class FactoryLookup {
    public final Map factories;

    public FactoryLookup(Map factories) {
        this.factories = factories;
    }

    public SwitchHandler get(Class<?> node) {
        return (SwitchHandler) factories.get(node);
    }
}
