// Stand-in: the markdown library's block node that a renderer visits directly.
package unnamed;

import org.commonmark.node.CustomBlock;

public abstract class MarkupNode extends CustomBlock {
    public abstract void accept(CompositeBuilder visitor);
}
