/*
 * TableKey subtype, built from an int type, whose subclasses decide acceptance and features for an
 * ApiConnection.
 */
package unnamed;

public abstract class AbstractScanFilter extends TableKey {
    public AbstractScanFilter(int type) {
        super(type);
    }

    public abstract ApiFeature[] getFeatures(ApiConnection request);

    public abstract boolean accepts(ApiConnection request);
}
