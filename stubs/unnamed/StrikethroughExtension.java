// Stand-in: the markdown library's strikethrough parser extension (kind 1): a '~~' delimiter processor added to the parser builder.
package unnamed;

import org.commonmark.node.Node;
import org.commonmark.node.Nodes;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public class StrikethroughExtension implements DelimiterProcessor {
    public final int kind;

    public StrikethroughExtension(int kind) {
        this.kind = kind;
    }

    public void extend(CompositeBuilder parserBuilder) {
        ((java.util.List) parserBuilder.second).add(this);
    }

    @Override
    public char getOpeningCharacter() {
        return '~';
    }

    @Override
    public char getClosingCharacter() {
        return '~';
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    @Override
    public int process(DelimiterRun openingRun, DelimiterRun closingRun) {
        if (openingRun.length() < 2 || closingRun.length() < 2) {
            return 0;
        }
        Text opener = openingRun.getOpener();
        StrikethroughNode struck = new StrikethroughNode();
        // The iterator moves on before each node is handed out, so re-parenting it is safe.
        for (Node inner : Nodes.between(opener, closingRun.getCloser())) {
            struck.appendChild(inner);
        }
        opener.insertAfter(struck);
        return 2;
    }
}
