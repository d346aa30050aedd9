// Stands in for androidx WorkManager's ListenableWorker: a worker run to a Result on a background thread.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public final Data getInputData() {
        return params.inputData;
    }

    // Runs the work on the calling thread and returns how it ended.
    public abstract Result startWork();

    /**
     * Result here is one class holding an int outcome; in WorkManager, Result is abstract, with
     * Success, Failure and Retry subclasses.
     */
    public static final class Result {
        public static final int SUCCESS = 0;
        public static final int FAILURE = 1;
        public static final int RETRY = 2;
        public final int outcome;

        private Result(int outcome) {
            this.outcome = outcome;
        }

        public static Result success() {
            return new Result(SUCCESS);
        }

        public static Result failure() {
            return new Result(FAILURE);
        }

        public static Result retry() {
            return new Result(RETRY);
        }
    }
}
