// Stand-in: small singletons of the shrunk build merged into one class by kind: the markdown library's defaults
// (6 image loader, 9 image destination, 10 image size: unused here; 7 block breaks; 11 link resolver; 13 code
// highlighter; 22 inline parser factory), its core renderers (20), core span factories (21) and strikethrough
// renderer (23), and Play services' API / result converter objects (30 identity converter, 31 data client API).
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.View;

import org.commonmark.node.BlockQuote;
import org.commonmark.node.Code;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.ListBlock;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

public class SwitchHandler implements LinkResolver {
    public static final SwitchHandler resultConverter = new SwitchHandler(30);

    public final int kind;

    public SwitchHandler(int kind) {
        this.kind = kind;
    }

    /** Kind 30: hands the result on unchanged. */
    public Object convert(Object result) {
        return result;
    }

    /** Kind 11: opens the link with ACTION_VIEW; nothing happens when no app handles it. */
    @Override
    public void resolve(View view, String link) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for this link
        }
    }

    /** Kind 13: no highlighting, the code as it is. */
    public String highlight(String info, String code) {
        return code;
    }

    /** Kind 7: a block starts on its own line. */
    public void blockStart(CompositeBuilder visitor, Node node) {
        visitor.ensureNewLine();
    }

    /** Kind 7: a block followed by another one ends with an empty line. */
    public void blockEnd(CompositeBuilder visitor, Node node) {
        if (node.getNext() != null) {
            visitor.ensureNewLine();
            visitor.forceNewLine();
        }
    }

    /** Kinds 20 (core nodes) and 23 (strikethrough): appends the node's text and sets its spans. */
    public void render(CompositeBuilder visitor, Node node) {
        SpannedTextBuilder out = visitor.builder();
        int start = visitor.length();
        if (kind == 23) {
            visitor.visitChildren(node);
            if (visitor.length() > start) {
                SpannedTextBuilder.pushSpans(out, new StrikethroughSpan(), start, visitor.length());
            }
        } else if (node instanceof Text) {
            out.append(((Text) node).getLiteral());
        } else if (node instanceof SoftLineBreak) {
            out.append(' ');
        } else if (node instanceof HardLineBreak) {
            visitor.ensureNewLine();
        } else if (node instanceof Code) {
            out.append("\u00a0" + ((Code) node).getLiteral() + "\u00a0");
            visitor.setSpansForNode(node, start);
        } else if (node instanceof Emphasis || node instanceof StrongEmphasis || node instanceof Link) {
            visitor.visitChildren(node);
            visitor.setSpansForNode(node, start);
        } else if (node instanceof ListItem) {
            ListStyle style = ListStyle.BULLET;
            if (node.getParent() instanceof OrderedList) {
                Integer first = ((OrderedList) node.getParent()).getMarkerStartNumber();
                int number = first != null ? first : 1;
                for (Node previous = node.getPrevious(); previous != null; previous = previous.getPrevious()) {
                    number++;
                }
                // In this stub the item number is written into the text itself, while the markdown
                // library draws ordered-list numbers in the leading margin with its own list item
                // span.
                out.append(number + ".\u00a0");
                style = ListStyle.ORDERED;
            }
            visitor.visitChildren(node);
            // Set after the children, which may hold lists of their own.
            visitor.props().entries.put(ListStyle.class, style);
            visitor.setSpansForNode(node, start);
            if (node.getNext() != null) {
                visitor.ensureNewLine();
            }
        } else {
            // Paragraphs of tight list items run without block breaks.
            boolean block = !(node instanceof Paragraph && node.getParent() instanceof ListItem
                    && node.getParent().getParent() instanceof ListBlock
                    && ((ListBlock) node.getParent().getParent()).isTight());
            if (block) {
                visitor.blockStart(node);
            }
            start = visitor.length();
            if (node instanceof FencedCodeBlock || node instanceof IndentedCodeBlock) {
                String info = node instanceof FencedCodeBlock ? ((FencedCodeBlock) node).getInfo() : null;
                String code = node instanceof FencedCodeBlock ? ((FencedCodeBlock) node).getLiteral()
                        : ((IndentedCodeBlock) node).getLiteral();
                if (code.endsWith("\n")) {
                    code = code.substring(0, code.length() - 1);
                }
                out.append(visitor.config().blockFactory.highlight(info, code));
            } else if (node instanceof ThematicBreak) {
                out.append('\u00a0');
            } else {
                visitor.visitChildren(node);
            }
            visitor.setSpansForNode(node, start);
            if (block) {
                visitor.blockEnd(node);
            }
        }
    }

    /** Kind 21: the spans of a node (a span, an array of spans, or null). */
    public Object spansFor(CompositeBuilder visitor, Node node) {
        final RenderConfig config = visitor.config();
        ThemeSpec theme = config.theme;
        if (node instanceof Emphasis) {
            return new StyleSpan(Typeface.ITALIC);
        } else if (node instanceof StrongEmphasis) {
            return new StyleSpan(Typeface.BOLD);
        } else if (node instanceof Code) {
            // An unset (0) code background gives no background span in this stub, while the
            // markdown library's theme falls back to a faded form of the text colour.
            return new Object[] {new TypefaceSpan("monospace"),
                    theme.codeBackgroundColor != 0 ? new BackgroundColorSpan(theme.codeBackgroundColor) : null,
                    theme.codeTextColor != 0 ? new ForegroundColorSpan(theme.codeTextColor) : null};
        } else if (node instanceof FencedCodeBlock || node instanceof IndentedCodeBlock) {
            int textColor = theme.codeBlockTextColor != 0 ? theme.codeBlockTextColor : theme.codeTextColor;
            return new Object[] {new TypefaceSpan("monospace"),
                    theme.codeBlockBackgroundColor != 0 ? new BackgroundColorSpan(theme.codeBlockBackgroundColor) : null,
                    textColor != 0 ? new ForegroundColorSpan(textColor) : null,
                    new LeadingMarginSpan.Standard(theme.codeBlockMargin)};
        } else if (node instanceof Heading) {
            int level = ((Heading) node).getLevel();
            float[] sizes = theme.headingTextSizeMultipliers;
            // Null multipliers give no size change in this stub, while the markdown library's
            // theme then applies its own default heading sizes.
            return new Object[] {new StyleSpan(Typeface.BOLD),
                    sizes != null && level <= sizes.length ? new RelativeSizeSpan(sizes[level - 1]) : null};
        } else if (node instanceof BlockQuote) {
            return new IndentSpan(theme, 0);
        } else if (node instanceof ThematicBreak) {
            return new IndentSpan(theme, 1);
        } else if (node instanceof ListItem) {
            if (visitor.props().entries.get(ListStyle.class) == ListStyle.ORDERED) {
                return new LeadingMarginSpan.Standard(theme.blockMargin / 2);
            }
            return new BulletSpan(theme.blockMargin / 2);
        } else if (node instanceof Link) {
            final int linkColor = theme.linkColor;
            return new URLSpan(((Link) node).getDestination()) {
                @Override
                public void onClick(View widget) {
                    config.linkResolver.resolve(widget, getURL());
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    if (linkColor != 0) {
                        paint.setColor(linkColor);
                    }
                }
            };
        }
        return null;
    }
}
