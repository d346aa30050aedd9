// Stand-in: the markdown library's registries keyed by class (kind 0 span factories, 1 node renderers, 2 per-render properties).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class FactoryRegistry {
    public final int kind;
    public final Map entries = new HashMap();

    public FactoryRegistry(int kind) {
        this.kind = kind;
    }

    public void register(Class<?> key, Object value) {
        entries.put(key, value);
    }
}
