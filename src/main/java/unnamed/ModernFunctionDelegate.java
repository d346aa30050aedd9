package unnamed;

/**
 * The owner of a member reference; all instances are equal.
 */
public final class ModernFunctionDelegate implements FunctionDelegate {
    @Override
    public boolean equals(Object other) {
        return other instanceof ModernFunctionDelegate;
    }

    @Override
    public int hashCode() {
        return ModernFunctionDelegate.class.hashCode();
    }
}
