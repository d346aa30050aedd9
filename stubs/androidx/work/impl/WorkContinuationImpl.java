// Stands in for androidx WorkManager's WorkContinuation for unique work; enqueue() enqueues it.
package androidx.work.impl;

import androidx.work.ExistingWorkPolicy;
import java.util.List;

public final class WorkContinuationImpl {
    private final WorkManagerImpl manager;
    private final String name;
    private final ExistingWorkPolicy policy;
    private final List requests;

    public WorkContinuationImpl(WorkManagerImpl manager, String name, ExistingWorkPolicy policy, List requests) {
        this.manager = manager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    /**
     * Returns nothing, where WorkManager's enqueue returns an Operation.
     */
    public void enqueue() {
        manager.enqueue(name, policy, requests);
    }
}
