/*
 * A node whose behavior depends on kind. Kind 0 holds a NumberNode, always accepts and counts as
 * empty, and resolves to a token at the parse cursor. Kind 1 holds a TextNode, defers accept and
 * isEmpty to Node, and resolves to null. write ignores its input for both kinds.
 */
package unnamed;

public final class TypedNode extends Node {
	public final int kind;
	public final Element value;

	public TypedNode(int kind) {
		super();
		this.kind = kind;
		// Only kind 1 gets a TextNode; every other kind gets a NumberNode built with 1.
		switch (kind) {
			case 1:
				value = new TextNode();
				return;
			default:
				value = new NumberNode(1);
				return;
		}
	}

	private final void consume(CharSequence sequence) {
	}

	@Override
	public void write(CharSequence output) {
		// Neither kind writes anything.
	}

	@Override
	public boolean accept(Element f) {
		// Kind 0 accepts any element without consulting Node.
		switch (kind) {
			case 0:
				return true;
			default:
				return super.accept(f);
		}
	}

	@Override
	public final Element getValue() {
		switch (kind) {
			case 0:
				return (NumberNode) value;
			default:
				return (TextNode) value;
		}
	}

	@Override
	public boolean isEmpty() {
		switch (kind) {
			case 0:
				return true;
			default:
				return super.isEmpty();
		}
	}

	@Override
	public final Token resolve(ParseState state) {
		switch (kind) {
			case 0:
				return Token.of(state.cursor);
			default:
				return null;
		}
	}
}
