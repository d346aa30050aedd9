// Stands in for androidx WorkManager's OneTimeWorkRequest.Builder.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

public final class OneTimeWorkRequestBuilder {
    public final Object workSpec;

    public OneTimeWorkRequestBuilder(Class workerClass) {
        // Only the worker's class name goes into the spec.
        this.workSpec = new WorkSpec(workerClass.getName());
    }

    public OneTimeWorkRequest build() {
        return new OneTimeWorkRequest((WorkSpec) workSpec);
    }
}
