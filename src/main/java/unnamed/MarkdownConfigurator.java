/*
 * Plugin for the markdown renderer that fills four hooks. Link taps go through a KindCallback
 * wrapping an IndexedLambda, and the parser gets a strikethrough extension. The theme takes its
 * link, quote and code colours from the constructor arguments, and strikethrough nodes get their
 * renderer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public final class MarkdownConfigurator extends MarkupPlugin {
    /**
     * The tint colours links and quote bars, and the text colour both kinds of code.
     */
    public final Context context;
    public final int tint;
    public final int textColor;

    public MarkdownConfigurator(Context context, int tint, int spacing) {
        this.context = context;
        this.tint = tint;
        this.textColor = spacing;
    }

    @Override
    public final void configureConfiguration(ConfigBuilder builder) {
        // Kind 11 opens the link; KindCallback kind 3 forwards resolve calls to it.
        IndexedLambda entryTap = new IndexedLambda(11);
        builder.linkResolver = new KindCallback(3, entryTap);
    }

    @Override
    public final void configureParser(CompositeBuilder builder) {
        // singletonList is immutable, so extensions receives a list that cannot be added to.
        List layers = Collections.singletonList(new StrikethroughExtension(1));
        layers.getClass();
        builder.extensions(layers);
    }

    @Override
    public final void configureTheme(ThemeSpec s) {
        float density = context.getResources().getDisplayMetrics().density;
        int primary = s.linkColor = tint;
        // Sizes for heading levels 1 to 6: the top three are enlarged, and levels 4 to 6 stay at
        // body size.
        s.headingTextSizeMultipliers = new float[]{1.27f, 1.13f, 1.07f, 1.0f, 1.0f, 1.0f};
        s.headingBreakHeight = 0;
        // Dimensions are dp scaled by display density and truncated. For example, at density 2.0
        // the indent is 28 px and the gap 4 px.
        s.blockMargin = (int) (14.0f * density);
        s.blockQuoteWidth = (int) (2.0f * density);
        s.blockQuoteColor = primary;
        s.codeBlockTextColor = textColor;
        s.codeTextColor = textColor;
        // Alpha 30 of 255 is about 12% opacity grey.
        s.codeBackgroundColor = Color.argb(30, 128, 128, 128);
        s.codeBlockBackgroundColor = Color.argb(30, 128, 128, 128);
    }

    @Override
    public final void configureVisitor(FactoryRegistry r) {
        // Registers the renderer for the node type that the strikethrough extension produces.
        r.register(StrikethroughNode.class, StrikethroughRenderer.NODE_RENDERER);
    }
}
