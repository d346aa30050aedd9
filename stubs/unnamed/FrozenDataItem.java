// Stands in for Play services' frozen DataItem (a copy that outlives its event buffer).
package unnamed;

public final class FrozenDataItem extends DataItemImpl {
    public FrozenDataItem(DataItemImpl item) {
        super(item.getUri(), item.values());
    }
}
