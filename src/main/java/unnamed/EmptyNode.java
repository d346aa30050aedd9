/*
 * A leaf element with no data that dispatches itself to the visitor's visit overload.
 */
package unnamed;

public final class EmptyNode extends Element {

    @Override
    public final void accept(Visitor u) {
        u.visit(this);
    }
}
