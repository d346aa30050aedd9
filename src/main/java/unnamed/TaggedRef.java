package unnamed;

/**
 * Holds a key, an index and a value.
 */
public final class TaggedRef {
  /**
   * Set once by the constructor and never changed.
   */
  public final TableKey owner;
  public final int index;
  public final TableValue target;

  public TaggedRef(TableKey acc, int i, TableValue target) {
    this.owner = acc;
    this.index = i;
    this.target = target;
  }
}
