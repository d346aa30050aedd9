// Stands in for Play services' Api.ApiOptions.NoOptions.
package unnamed;

public final class ab {
    public static final ab a = new ab();
}
