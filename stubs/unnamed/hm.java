// Stands in for WearableListenerService's data/message/migration/channel callbacks.
package unnamed;

public interface hm {
    void a(a92 event);

    void b(a92 event);

    void c(a92 event);

    void d(a92 event);
}
