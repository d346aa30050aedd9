/*
 * VisitableNode that dispatches to a NodeVisitor by handing itself to visit.
 */
package unnamed;

public final class VisitorAcceptNode extends VisitableNode {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
