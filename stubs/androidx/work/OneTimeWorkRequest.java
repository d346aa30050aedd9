// Stands in for androidx WorkManager's OneTimeWorkRequest: an id and its WorkSpec.
package androidx.work;

import androidx.work.impl.model.WorkSpec;
import java.util.UUID;

public final class OneTimeWorkRequest {
    public final UUID id = UUID.randomUUID();
    public final WorkSpec spec;

    public OneTimeWorkRequest(WorkSpec spec) {
        this.spec = spec;
    }
}
