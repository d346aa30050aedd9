// Stand-in: the markdown library's theme (colours and sizes of links, quotes, lists, code, headings, rules); 0 / null means unset.
package unnamed;

public class ThemeSpec {
    public int linkColor;
    public int blockMargin;
    public int blockQuoteWidth;
    public int blockQuoteColor;
    public int bulletStrokeWidth;
    public int bulletWidth;
    public int codeTextColor;
    public int codeBlockTextColor;
    public int codeBackgroundColor;
    public int codeBlockBackgroundColor;
    public int codeBlockMargin;
    public int headingBreakHeight;
    public float[] headingTextSizeMultipliers;
    public int thematicBreakColor;
    public int thematicBreakHeight;
}
