// Stands in for androidx WorkManager's OneTimeWorkRequest.Builder.
package unnamed;

public final class xr0 {
    public final Object d0;

    public xr0(Class workerClass) {
        this.d0 = new tr1(workerClass.getName());
    }

    public ju0 c() {
        return new ju0((tr1) d0);
    }
}
