/*
 * An AbstractHolder subtype that adds no members of its own.
 */
package unnamed;

public final class PlaceholderNode extends AbstractHolder {
}
