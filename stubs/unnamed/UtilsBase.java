// Stand-in: the base part of a kotlin-stdlib multi-file facade (IterableUtils, the CollectionsKt part, extends it); no members.
package unnamed;

public abstract class UtilsBase {
}
