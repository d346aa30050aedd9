// Stand-in: the markdown library's core plugin (renderers and spans of the CommonMark nodes, link taps on the TextView).
package unnamed;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Code;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.ListItem;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

public class EssentialsPlugin extends MarkupPlugin {
    @Override
    public void configureVisitor(FactoryRegistry renderers) {
        SwitchHandler core = new SwitchHandler(20);
        Class<?>[] nodes = {Text.class, SoftLineBreak.class, HardLineBreak.class, Emphasis.class,
                StrongEmphasis.class, Code.class, Link.class, Paragraph.class, Heading.class, BlockQuote.class,
                BulletList.class, OrderedList.class, ListItem.class, FencedCodeBlock.class,
                IndentedCodeBlock.class, ThematicBreak.class};
        for (Class<?> node : nodes) {
            renderers.register(node, core);
        }
    }

    @Override
    public void configureSpans(FactoryRegistry spanFactories) {
        SwitchHandler spans = new SwitchHandler(21);
        Class<?>[] nodes = {Emphasis.class, StrongEmphasis.class, Code.class, Link.class, Heading.class,
                BlockQuote.class, ListItem.class, FencedCodeBlock.class, IndentedCodeBlock.class,
                ThematicBreak.class};
        for (Class<?> node : nodes) {
            spanFactories.register(node, spans);
        }
    }

    @Override
    public void afterSetText(TextView view) {
        // Link spans only react to taps when the view has a movement method.
        if (view.getMovementMethod() == null) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
