// Stand-in: the markdown library's block parser; commonmark parses the collected lines into blocks, and the inline
// content of each block is kept for the caller to parse afterwards.
package unnamed;

import org.commonmark.node.Node;
import org.commonmark.parser.InlineParserContext;
import org.commonmark.parser.Parser;
import org.commonmark.parser.block.BlockParserFactory;
import org.commonmark.parser.delimiter.DelimiterProcessor;

import java.util.ArrayList;
import java.util.List;

public class DocumentParser {
    public final ArrayList blockParserFactories;
    public final SwitchHandler inlineParserFactory;
    public final ArrayList delimiterProcessors;
    public final List<String> openBlocks = new ArrayList<>();
    public final List<BlockContentParser> allBlockParsers = new ArrayList<>();
    public final BlockContentParser rootParser = new BlockContentParser(null, null);
    public InlineParserContext definitions;

    public DocumentParser(ArrayList blockParserFactories, SwitchHandler inlineParserFactory,
            ArrayList delimiterProcessors) {
        this.blockParserFactories = blockParserFactories;
        this.inlineParserFactory = inlineParserFactory;
        this.delimiterProcessors = delimiterProcessors;
    }

    /**
     * This stub only stores each line and leaves all parsing to finalizeBlocks. commonmark's own
     * DocumentParser opens, continues and closes blocks as each line arrives.
     */
    public void parseLine(String line) {
        openBlocks.add(line);
    }

    public void finalizeBlocks(List<String> lines) {
        Parser.Builder builder = Parser.builder();
        for (Object factory : blockParserFactories) {
            builder.customBlockParserFactory((BlockParserFactory) factory);
        }
        for (Object processor : delimiterProcessors) {
            builder.customDelimiterProcessor((DelimiterProcessor) processor);
        }
        // Inline parsing is deferred: each block's content is recorded with the parser context.
        builder.inlineParserFactory(context -> {
            definitions = context;
            return (content, block) -> allBlockParsers.add(new BlockContentParser(content, block));
        });
        Node parsed = builder.build().parse(String.join("\n", lines));
        lines.clear();
        DocumentVisitor document = new DocumentVisitor();
        Node child = parsed.getFirstChild();
        while (child != null) {
            Node next = child.getNext();
            document.appendChild(child);
            child = next;
        }
        rootParser.block = document;
    }
}
