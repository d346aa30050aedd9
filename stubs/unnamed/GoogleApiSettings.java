// Stands in for Play services' GoogleApi.Settings (defaults).
package unnamed;

public class GoogleApiSettings {
    public static final GoogleApiSettings DEFAULT_SETTINGS = new GoogleApiSettings();
}
