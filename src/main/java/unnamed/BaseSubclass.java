/*
 * Empty final subclass that adds nothing to AbstractHolder.
 */
package unnamed;

public final class BaseSubclass extends AbstractHolder {
}
