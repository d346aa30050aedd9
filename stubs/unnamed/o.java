// Stands in for Play services' Api descriptor (Wearable.API).
package unnamed;

public class o {
}
