// Stands in for androidx WorkManager's WorkSpec.
package unnamed;

// The worker class and its input, expedited flag and out-of-quota policy.
public final class tr1 {
    public final String workerClassName;
    public au e;
    public boolean q;
    public vu0 r;

    public tr1(String workerClassName) {
        this.workerClassName = workerClassName;
    }
}
