// Stands in for androidx WorkManager's ExistingWorkPolicy.
package androidx.work;

public enum ExistingWorkPolicy {
    /**
     * Only KEEP exists here; WorkManager's enum also has REPLACE, APPEND and APPEND_OR_REPLACE.
     */
    KEEP
}
