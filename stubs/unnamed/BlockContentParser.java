// Stand-in: the markdown library's per-block parser state: the block node and its raw inline content, parsed after all blocks are closed.
package unnamed;

import org.commonmark.node.Node;
import org.commonmark.parser.SourceLines;

public class BlockContentParser {
    public final SourceLines content;
    public Node block;

    public BlockContentParser(SourceLines content, Node block) {
        this.content = content;
        this.block = block;
    }

    public void parseInlineContent(InlineContentParser inlineParser) {
        inlineParser.parser.parse(content, block);
    }
}
