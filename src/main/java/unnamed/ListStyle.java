/*
 * Two kinds of list markup: bullet lists and ordered lists.
 */
package unnamed;

public enum ListStyle {
    BULLET,
    ORDERED;
    private ListStyle() {
    }
}
