/*
 * Interface for checking whether a service of a given class is available and getting its handle.
 */
package unnamed;

public interface ComponentLookup {
    boolean hasService(Class type);

    ServiceHandle getService(Class type);
}
