// Stands in for androidx WorkManager's OutOfQuotaPolicy.
package unnamed;

public enum vu0 {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
