/*
 * Root markup node that hands itself to the builder's visit overload for its type.
 */
package unnamed;

public final class DocumentVisitor extends MarkupNode {
    @Override
    public final void accept(CompositeBuilder visitor) {
        visitor.visit(this);
    }
}
