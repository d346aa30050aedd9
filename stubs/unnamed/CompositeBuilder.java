// Stand-in: merged builder of the shrunk build: the markdown library's parser builder and its node visitor
// (text, spans, block breaks), and the RemoteActivityHelper's client (context, executor, options).
package unnamed;

import android.content.Context;

import org.commonmark.node.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeBuilder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /** Parser builder: block parser factories, delimiter processors, inline parser factory, post-processors. */
    public CompositeBuilder() {
        first = new ArrayList();
        second = new ArrayList();
        fourth = new ArrayList();
    }

    /** Parser: a copy of the builder's lists, with the default inline parser factory when none was set. */
    public CompositeBuilder(CompositeBuilder builder) {
        first = new ArrayList((List) builder.first);
        second = new ArrayList((List) builder.second);
        third = builder.third != null ? builder.third : new SwitchHandler(22);
        fourth = new ArrayList((List) builder.fourth);
    }

    /** Visitor: configuration, render properties, output, renderers by node class, block start/end handler. */
    public CompositeBuilder(RenderConfig config, FactoryRegistry props, SpannedTextBuilder output, Map renderers,
            SwitchHandler blockHandler) {
        first = config;
        second = props;
        third = output;
        fourth = renderers;
        fifth = blockHandler;
    }

    /** Remote activity client. */
    public CompositeBuilder(Context context, MainThreadExecutor callback) {
        first = context;
        second = callback;
        fourth = new MessagingOptions();
    }

    public void extensions(List layers) {
        // Every entry is cast to StrikethroughExtension, so any other kind throws
        // ClassCastException, where commonmark's extensions() skips extensions that are not a
        // ParserExtension.
        for (Object layer : layers) {
            ((StrikethroughExtension) layer).extend(this);
        }
    }

    public RenderConfig config() {
        return (RenderConfig) first;
    }

    public FactoryRegistry props() {
        return (FactoryRegistry) second;
    }

    public SpannedTextBuilder builder() {
        return (SpannedTextBuilder) third;
    }

    public int length() {
        return builder().length();
    }

    public void visit(Node node) {
        SwitchHandler renderer = (SwitchHandler) ((Map) fourth).get(node.getClass());
        if (renderer != null) {
            renderer.render(this, node);
        } else {
            visitChildren(node);
        }
    }

    public void visitChildren(Node parent) {
        Node child = parent.getFirstChild();
        while (child != null) {
            Node next = child.getNext();
            visit(child);
            child = next;
        }
    }

    public void ensureNewLine() {
        SpannedTextBuilder out = builder();
        if (out.length() > 0 && out.charAt(out.length() - 1) != '\n') {
            out.append('\n');
        }
    }

    public void forceNewLine() {
        builder().append('\n');
    }

    public void blockStart(Node node) {
        ((SwitchHandler) fifth).blockStart(this, node);
    }

    public void blockEnd(Node node) {
        ((SwitchHandler) fifth).blockEnd(this, node);
    }

    /** Applies the spans of the node's factory over start..length(); an empty range gets none. */
    public void setSpansForNode(Node node, int start) {
        SwitchHandler factory = config().spanFactories.get(node.getClass());
        if (factory != null && length() > start) {
            SpannedTextBuilder.pushSpans(builder(), factory.spansFor(this, node), start, length());
        }
    }
}
