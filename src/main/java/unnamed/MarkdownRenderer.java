/*
 * Turns markdown text into styled spans on a TextView. The constructor orders three plugins, lets
 * each configure a parser builder, theme, render configuration and two factory registries, then
 * freezes the results into a ModelGateway. Each render call builds a fresh parser from that
 * gateway, feeds it the text line by line, parses inline content, walks the document with a new
 * span-collecting renderer, and brackets setText with the plugins' beforeSetText and afterSetText
 * hooks.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class MarkdownRenderer {
    /**
     * Holds the wrapped parser builder in payload, the block registry and config in label, and the
     * unmodifiable plugin list in link; render casts each back out.
     */
    public final ModelGateway renderer;

    public MarkdownRenderer(Context context, int textColor, int linkAccent) {
        List<MarkupPlugin> plugins = new ArrayList<>(3);
        TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;

        plugins.add(new EssentialsPlugin());
        plugins.add(new SyntaxPlugin());
        plugins.add(new MarkdownConfigurator(context, linkAccent, textColor));
        if (plugins.isEmpty()) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        List<MarkupPlugin> mutablePlugins = new ArrayList<>(plugins.size());
        Set<MarkupPlugin> set = new HashSet<>(3);
        for (MarkupPlugin plugin : plugins) {
            // A plugin equal to one already placed is skipped, so only one copy of each is kept.
            if (!mutablePlugins.contains(plugin)) {
                if (set.contains(plugin)) {
                    Failures.failWith(set, "Cyclic dependency chain found: ");
                    throw null;
                }
                set.add(plugin);
                plugin.getClass();
                set.remove(plugin);
                if (!mutablePlugins.contains(plugin)) {
                    // The essentials plugin always goes first
                    if(EssentialsPlugin.class.isAssignableFrom(plugin.getClass())){
                        // When more than one entry matches, each later one is inserted ahead of
                        // the earlier, so the last match ends up first.
                        mutablePlugins.add(0, plugin);
                    } else {
                        mutablePlugins.add(plugin);
                    }
                }
            }
        }

        CompositeBuilder parserBuilder = new CompositeBuilder();
        float density = context.getResources().getDisplayMetrics().density;
        ThemeSpec themeBuilder = new ThemeSpec();
        // Sizes are scaled by density and rounded: at density 1.5, 8 gives 12.5 and truncates to
        // 12, 24 gives 36, 4 gives 6 and 1 gives 2.
        themeBuilder.codeBlockMargin = (int)(8 * density + 0.5f);
        themeBuilder.blockMargin = (int)(24 * density + 0.5f);
        themeBuilder.blockQuoteWidth = (int)(4 * density + 0.5f);
        themeBuilder.bulletStrokeWidth = (int)(1 * density + 0.5f);
        // Break heights reuse the stroke and quote widths computed above, so at density 1.5 they
        // are 2 and 6.
        themeBuilder.headingBreakHeight = themeBuilder.bulletStrokeWidth;
        themeBuilder.thematicBreakHeight = themeBuilder.blockQuoteWidth;
        ConfigBuilder renderConfigBuilder = new ConfigBuilder();

        FactoryRegistry blockRegistry = new FactoryRegistry(1);
        FactoryRegistry inlineRegistry = new FactoryRegistry(0);
        // Plugins run in list order with essentials first, so a later plugin can overwrite what
        // earlier ones set on the same builders.
        for (MarkupPlugin plugin : mutablePlugins) {
            plugin.configureParser(parserBuilder);
            plugin.configureTheme(themeBuilder);
            plugin.configureConfiguration(renderConfigBuilder);
            plugin.configureVisitor(blockRegistry);
            plugin.configureSpans(inlineRegistry);
        }
        // The theme used for rendering is a field-by-field copy of the builder, taken after every
        // plugin has run.
        ThemeSpec theme = new ThemeSpec();
        theme.linkColor = themeBuilder.linkColor;
        theme.blockMargin = themeBuilder.blockMargin;
        theme.blockQuoteWidth = themeBuilder.blockQuoteWidth;
        theme.blockQuoteColor = themeBuilder.blockQuoteColor;
        theme.bulletStrokeWidth = themeBuilder.bulletStrokeWidth;
        theme.bulletWidth = themeBuilder.bulletWidth;
        theme.codeTextColor = themeBuilder.codeTextColor;
        theme.codeBackgroundColor = themeBuilder.codeBackgroundColor;
        theme.codeBlockBackgroundColor = themeBuilder.codeBlockBackgroundColor;
        theme.codeBlockMargin = themeBuilder.codeBlockMargin;
        theme.headingBreakHeight = themeBuilder.headingBreakHeight;
        theme.thematicBreakColor = themeBuilder.thematicBreakColor;
        theme.thematicBreakHeight = themeBuilder.thematicBreakHeight;
        theme.headingTextSizeMultipliers = themeBuilder.headingTextSizeMultipliers;

        // The span lookup gets an unmodifiable view of the inline registry's map.
        FactoryLookup spanFactories = new FactoryLookup(Collections.unmodifiableMap(inlineRegistry.entries));
        renderConfigBuilder.theme = theme;
        renderConfigBuilder.spanFactories = spanFactories;

        // Fill in defaults for anything no plugin provided
        if (renderConfigBuilder.loader == null) {
            renderConfigBuilder.loader = new SwitchHandler(6);
        }
        if (renderConfigBuilder.blockFactory == null) {
            renderConfigBuilder.blockFactory = new SwitchHandler(13);
        }
        if (renderConfigBuilder.linkResolver == null) {
            renderConfigBuilder.linkResolver = new SwitchHandler(11);
        }
        if (renderConfigBuilder.spanFactory == null) {
            renderConfigBuilder.spanFactory = new SwitchHandler(9);
        }
        if (renderConfigBuilder.resolver == null) {
            renderConfigBuilder.resolver = new SwitchHandler(10);
        }
        RenderConfig config = new RenderConfig(renderConfigBuilder);

        TaggedHolder nodeVisitor = new TaggedHolder(2, blockRegistry, config);

        this.renderer = new ModelGateway(new CompositeBuilder(parserBuilder),
                nodeVisitor,
                Collections.unmodifiableList(mutablePlugins));
    }

    /**
     * Parses and renders from scratch on every call; only the gateway built in the constructor is
     * reused.
     */
    public final void render(TextView view, String markdown) {
        Objects.requireNonNull(view);
        Objects.requireNonNull(markdown);

        ModelGateway modelGateway = this.renderer;
        // Each getClass() call in these plugin loops only forces a NullPointerException for a null
        // entry.
        Iterator<MarkupPlugin> pluginsListIterator = ((List<MarkupPlugin>) modelGateway.link).iterator();
        while (pluginsListIterator.hasNext()) {
            pluginsListIterator.next().getClass();
        }
        CompositeBuilder parserBuilder = (CompositeBuilder) modelGateway.payload;

        // A new parser per call, built from the first, third and second parts of the stored
        // builder in that order.
        DocumentParser textParser = new DocumentParser((ArrayList) parserBuilder.first,
                (SwitchHandler) parserBuilder.third,
                (ArrayList) parserBuilder.second);

        // Feed the parser line by line, treating \r\n as a single break
        int off = 0;
        while (true) {
            int len = markdown.length();
            int eol = -1;
            for (int pos = off; pos < len; pos++) {
                final char ch = markdown.charAt(pos);
                if (ch == '\n' || ch == '\r') {
                    eol = pos;
                    break;
                }
            }
            if (eol == -1) {
                // The remainder is parsed only when something is left, so a trailing break adds no
                // empty line and an empty string parses nothing; for "a\nb" this last pass parses
                // "b".
                if ((markdown.length() > 0) && ((off == 0) || (off < markdown.length()))) {
                    textParser.parseLine(markdown.substring(off));
                }
                break;
            }
            textParser.parseLine(markdown.substring(off, eol));
            off = eol + 1;
            // A \r directly followed by \n counts as one break: for "a\r\nb", off becomes 3 rather
            // than 2, so no empty line appears between them, while a lone \r or \n is a break on
            // its own.
            if ((off < markdown.length()) && ((markdown.charAt(eol) == '\r') && (markdown.charAt(off) == '\n'))) {
                off = eol + 2;
            }
        }
        // Open blocks are closed before inline parsing, which then runs over every block parser
        // collected while reading lines.
        textParser.finalizeBlocks(textParser.openBlocks);
        TaggedHolder nodeVisitor5 = new TaggedHolder(1, textParser.delimiterProcessors, textParser.definitions);
        textParser.inlineParserFactory.getClass();
        InlineContentParser delimitersVisitor = new InlineContentParser(nodeVisitor5);
        Iterator preProcessorsListIterator = textParser.allBlockParsers.iterator();
        while (preProcessorsListIterator.hasNext()) {
            ((BlockContentParser) preProcessorsListIterator.next()).parseInlineContent(delimitersVisitor);
        }
        // The root parser's block is the document node; any other type would throw
        // ClassCastException here.
        DocumentVisitor document = (DocumentVisitor) textParser.rootParser.block;

        Iterator postProcessorsListIterator = ((ArrayList) parserBuilder.fourth).iterator();
        if (postProcessorsListIterator.hasNext()) {
            postProcessorsListIterator.next().getClass();
            Failures.fail();
            return;
        }
        Iterator<MarkupPlugin> pluginsListIterator2 = ((List<MarkupPlugin>) modelGateway.link).iterator();
        while (pluginsListIterator2.hasNext()) {
            pluginsListIterator2.next().getClass();
        }
        TaggedHolder label = (TaggedHolder) modelGateway.label;
        // Label holds the block registry first and config second, as packed in the constructor.
        FactoryRegistry blockRegistry = (FactoryRegistry) label.first;
        RenderConfig config = (RenderConfig) label.second;
        FactoryRegistry specFactoryRegistry = new FactoryRegistry(2);
        FactoryRegistry blockFactoryRegistry = blockRegistry;
        // Each call gets its own renderer and SpannedTextBuilder, so text and spans from earlier
        // calls do not carry over.
        SwitchHandler fallbackBlockFactory = new SwitchHandler(7);
        CompositeBuilder renderer = new CompositeBuilder(config,
                specFactoryRegistry,
                new SpannedTextBuilder(),
                Collections.unmodifiableMap(blockFactoryRegistry.entries),
                fallbackBlockFactory);
        // Visiting the document fills the SpannedTextBuilder in the renderer's third slot with
        // plain text and span entries.
        renderer.visit(document);
        Iterator<MarkupPlugin> pluginsListIterator22 = ((List<MarkupPlugin>) modelGateway.link).iterator();
        while (pluginsListIterator22.hasNext()) {
            pluginsListIterator22.next().getClass();
        }
        SpannedTextBuilder visitor = (SpannedTextBuilder) renderer.third;
        // Spans are applied only after all text is collected, in recorded order, each with its own
        // start, end and flags.
        SpannableStringBuilder builder = new SpannableText(visitor.text);
        Iterator<SpanEntry> spansListIterator = visitor.spans.iterator();
        while (spansListIterator.hasNext()) {
            SpanEntry item = spansListIterator.next();
            builder.setSpan(item.what, item.start, item.end, item.flags);
        }
        SpannableStringBuilder text = builder;
        // Fall back to the raw source when rendering produced nothing
        if (TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(markdown)) {
                text = new SpannableStringBuilder(markdown);
            }
        }
        // Plugins see the final text, which may be the raw-source fallback, before it is set, and
        // the view after, both in plugin order.
        Iterator<MarkupPlugin> pluginsListIterator3 = ((List<MarkupPlugin>) modelGateway.link).iterator();
        while (pluginsListIterator3.hasNext()) {
            pluginsListIterator3.next().beforeSetText(view, text);
        }
        view.setText(text, TextView.BufferType.SPANNABLE);
        Iterator<MarkupPlugin> pluginsListIterator4 = ((List<MarkupPlugin>) modelGateway.link).iterator();
        while (pluginsListIterator4.hasNext()) {
            pluginsListIterator4.next().afterSetText(view);
        }
    }
}
