/*
 * Eagerly created single instance kept in a static final field.
 */
package unnamed;

/**
 * Holds the reflection factory the callback references check for; it is always set.
 */
public final class ReflectionHolder {
    public static final ReflectionHolder factory = new ReflectionHolder();
}
