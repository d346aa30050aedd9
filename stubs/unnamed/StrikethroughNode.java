// Stand-in: the strikethrough node (~~text~~) of the markdown library's strikethrough extension.
package unnamed;

import org.commonmark.node.CustomNode;

public class StrikethroughNode extends CustomNode {
}
