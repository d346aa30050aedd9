/*
 * Owner marker whose equality depends on its class alone, so any two instances compare equal.
 */
package unnamed;

/**
 * The owner of a top-level function reference; all instances are equal.
 */
public final class LegacyFunctionDelegate implements FunctionDelegate {
    @Override
    public boolean equals(Object other) {
        return other instanceof LegacyFunctionDelegate;
    }

    @Override
    public int hashCode() {
        // Hashing the class object keeps hashCode consistent with the class-only equals.
        return LegacyFunctionDelegate.class.hashCode();
    }
}
