package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public final class ChartConfigurator extends ChartExtension {
    /**
     * The tint is used for both the accent and marker colours, and the spacing for both start and
     * end.
     */
    public final Context context;
    public final int tint;
    public final int spacing;

    public ChartConfigurator(Context context, int tint, int spacing) {
        this.context = context;
        this.tint = tint;
        this.spacing = spacing;
    }

    @Override
    public final void setupSeries(ConfigBuilder s) {
        IndexedLambda entryTap = new IndexedLambda(11);
        s.nodeStyle = new KindCallback(3, entryTap);
    }

    @Override
    public final void addDecorations(CompositeBuilder x) {
        // singletonList is immutable, so setLayers receives a list that cannot be added to.
        List layers = Collections.singletonList(new ChartLayer(1));
        layers.getClass();
        x.setLayers(layers);
    }

    @Override
    public final void applyStyle(ThemeSpec s) {
        float density = context.getResources().getDisplayMetrics().density;
        int primary = s.linkColor = tint;
        s.headingTextSizeMultipliers = new float[]{1.27f, 1.13f, 1.07f, 1.0f, 1.0f, 1.0f};
        s.headingBreakHeight = 0;
        // Dimensions are dp scaled by display density and truncated. For example, at density 2.0
        // the indent is 28 px and the gap 4 px.
        s.blockMargin = (int) (14.0f * density);
        s.blockQuoteWidth = (int) (2.0f * density);
        s.blockQuoteColor = primary;
        s.codeBlockTextColor = spacing;
        s.codeTextColor = spacing;
        // Alpha 30 of 255 is about 12% opacity grey.
        s.codeBackgroundColor = Color.argb(30, 128, 128, 128);
        s.codeBlockBackgroundColor = Color.argb(30, 128, 128, 128);
    }

    @Override
    public final void registerRenderers(FactoryRegistry r) {
        r.register(ChartNode.class, Renderers.NODE_RENDERER);
    }
}
