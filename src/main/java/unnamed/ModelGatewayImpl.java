/*
 * Concrete ModelGateway that only passes its kind value to the superclass constructor.
 */
package unnamed;

public final class ModelGatewayImpl extends ModelGateway {
    public ModelGatewayImpl(int kind) {
        super(kind);
    }
}
