// Stands in for androidx WorkManager's OneTimeWorkRequest: an id and its WorkSpec.
package unnamed;

import java.util.UUID;

public final class ju0 {
    public final UUID id = UUID.randomUUID();
    public final tr1 spec;

    public ju0(tr1 spec) {
        this.spec = spec;
    }
}
