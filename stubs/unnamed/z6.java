// Stands in for Play services' RegistrationMethods: register and unregister calls for one listener.
package unnamed;

public final class z6 {
    public j7 a;
    public j7 b;
    public h5 c;
    public r2[] d;
    public int e;

    public z6 a() {
        if (a == null || b == null || c == null) {
            throw new IllegalArgumentException("Must set register function, unregister function and holder");
        }
        return this;
    }
}
