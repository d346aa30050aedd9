// Stand-in: the markdown library's parsed link reference definition (label, destination, title).
package unnamed;

public class Segment {
    public String key;
    public String value;
    public String text;
}
