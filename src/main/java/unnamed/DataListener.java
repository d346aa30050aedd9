package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Data listener of one phone request: queues a frozen copy of every change to the reply path.
 */
public final class DataListener implements v1 {
    public final String path;
    public final LinkedBlockingQueue queue;
    public final int kind;
    public final boolean flag;

    public DataListener(String path, LinkedBlockingQueue queue, int kind, boolean flag) {
        this.path = path;
        this.queue = queue;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void f(w1 buffer) {
        t1 iterator = new t1(buffer);
        while (iterator.hasNext()) {
            sf event = (sf) iterator.next();
            if (event.f() == 1 && db.b(((cg) event.g()).d().getPath(), this.path)) {
                this.queue.offer(new xf((cg) event.g()));
            }
        }
    }
}
