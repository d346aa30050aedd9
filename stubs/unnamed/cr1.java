// Stands in for androidx WorkManager's WorkContinuation for unique work; a() enqueues it.
package unnamed;

import java.util.List;

public final class cr1 {
    private final lr1 manager;
    private final String name;
    private final v20 policy;
    private final List requests;

    public cr1(lr1 manager, String name, v20 policy, List requests) {
        this.manager = manager;
        this.name = name;
        this.policy = policy;
        this.requests = requests;
    }

    public void a() {
        manager.enqueue(name, policy, requests);
    }
}
