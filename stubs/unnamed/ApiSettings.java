// Stands in for Play services' GoogleApi.Settings under its descriptive name.
package unnamed;

public final class ApiSettings extends s3 {
    public static final ApiSettings defaults = new ApiSettings();
}
