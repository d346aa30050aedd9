/*
 * An expression holding mutable literal text; it dispatches itself to the visitor and describes
 * itself as literal= followed by the text.
 */
package unnamed;

public final class LiteralNode extends Expression {

	public String text;

	public LiteralNode(String text) {
		this.text = text;
	}

    @Override
    public final void accept(Visitor u) {
        u.visit(this);
    }

    @Override
	public final String describe() {
		// A null text is rendered as literal=null.
		return "literal=" + this.text;
	}
}
