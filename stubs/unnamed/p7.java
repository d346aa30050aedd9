// Stands in for Play services' DataMapItem and (p7(8, listener)) the call that removes a message listener.
package unnamed;

// Its uri and map) and, as p7(8, listener), the call that removes a message listener.
public final class p7 implements j7 {
    public final Object a;
    public final Object b;

    public p7(x1 item) {
        DataBundle map = new DataBundle();
        map.a.putAll(item.values());
        this.a = item.d();
        this.b = map;
    }

    public p7(int kind, Object listener) {
        this.a = listener;
        this.b = null;
    }

    @Override
    public void accept(Object client, Object completion) {
        ((z8) completion).b(((uj) client).E.remove(a));
    }
}
