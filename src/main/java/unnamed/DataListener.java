/*
 * Listens for data-layer changes and hands matching items to a waiting consumer through a blocking
 * queue. Only events of type 1 (a changed item) whose URI path equals the stored path are queued;
 * deletions and other paths are ignored.
 */
package unnamed;

import com.google.android.gms.common.data.DataBufferIterator;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import kotlin.jvm.internal.Intrinsics;

/**
 * Data listener of one phone request: queues a frozen copy of every change to the reply path.
 */
public final class DataListener implements OnDataChangedListener {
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
    public final void onDataChanged(DataEventBuffer buffer) {
        DataBufferIterator iterator = new DataBufferIterator(buffer);
        while (iterator.hasNext()) {
            DataEvent event = (DataEvent) iterator.next();
            if (event.getType() == 1 && Intrinsics.areEqual(((DataItemImpl) event.getDataItem()).getUri().getPath(), this.path)) {
                // The item is frozen into a copy because items in an event buffer are valid only
                // until that buffer is released after this callback.
                this.queue.offer(new FrozenDataItem((DataItemImpl) event.getDataItem()));
            }
        }
    }
}
