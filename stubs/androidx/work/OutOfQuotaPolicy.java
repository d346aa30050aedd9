// Stands in for androidx WorkManager's OutOfQuotaPolicy.
package androidx.work;

public enum OutOfQuotaPolicy {
    /**
     * WorkManager also has DROP_WORK_REQUEST; only this constant exists here.
     */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
