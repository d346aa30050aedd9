// Stands in for Play services' Feature: a named, versioned API feature.
package unnamed;

public final class r2 {
    public final String name;
    public final long version;

    public r2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
