// Stands in for Play services' DataBufferIterator (phone build).
package unnamed;

public final class cu extends t1 {
    public cu(gu buffer) {
        super(buffer);
    }
}
