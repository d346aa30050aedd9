// Stand-in: the markdown library's inline parser, handed on to commonmark's own (with the custom delimiters and link definitions).
package unnamed;

import org.commonmark.internal.InlineParserImpl;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.InlineParserContext;

public class InlineContentParser {
    public final InlineParser parser;

    public InlineContentParser(TaggedHolder context) {
        this.parser = new InlineParserImpl((InlineParserContext) context.second);
    }
}
