// Stands in for Play services' GoogleApi.Settings under its descriptive name.
package unnamed;

public final class WearApiOptions extends GoogleApiSettings {
    public static final WearApiOptions DEFAULT = new WearApiOptions();
}
