/*
 * An element carrying a mutable int count that dispatches itself to the visitor's visit overload.
 */
package unnamed;

public final class IntNode extends Element {

    public int count;

    @Override
    public final void accept(Visitor u) {
        u.visit(this);
    }
}
