// Stands in for the phone UI's busy indicator: refresh() shows the current state.
package unnamed;

public final class BusyIndicator {
    public static volatile boolean active;
    public static volatile boolean shown;

    public static void refresh() {
        shown = active;
    }
}
