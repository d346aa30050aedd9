// Stands in for androidx WorkManager's WorkSpec.
package androidx.work.impl.model;

import androidx.work.Data;
import androidx.work.OutOfQuotaPolicy;

// The worker class and its input, expedited flag and out-of-quota policy.
public final class WorkSpec {
    public final String workerClassName;
    public Data input;
    public boolean expedited;
    public OutOfQuotaPolicy outOfQuotaPolicy;

    public WorkSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
