// Stands in for Play services' GoogleApi.Settings under its descriptive name.
package unnamed;

public final class ApiSettings extends GoogleApiSettings {
    public static final ApiSettings defaults = new ApiSettings();
}
