// Stands in for Play services' GoogleApi.Settings (defaults).
package unnamed;

public class s3 {
    public static final s3 c = new s3();
}
