// Stands in for androidx WorkManager's ExistingWorkPolicy.
package unnamed;

public enum v20 {
    KEEP
}
