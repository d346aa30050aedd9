// Stands in for androidx WorkManager (unique work, background runs, retry with back-off).
package androidx.work.impl;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import unnamed.WearHub;

// Unique work by name, each request's worker created reflectively and run on a background executor; retry
// re-runs it after an exponential back-off (30 s doubling, at most 5 h), success or failure ends it.
public final class WorkManagerImpl {
    private static WorkManagerImpl instance;
    private final Context context;
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    // ENQUEUED, RUNNING, SUCCEEDED or FAILED, by unique name.
    private final Map<String, String> states = new HashMap<>();
    private final Map<String, Integer> attempts = new HashMap<>();

    private WorkManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * WorkManager keeps one instance per process; here a different application context, unless
     * retired, replaces it, stopping the old executor and losing all states and attempt counts.
     */
    public static synchronized WorkManagerImpl getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app && !WearHub.isRetired(app)) {
            if (instance != null) {
                instance.executor.shutdownNow();
            }
            instance = new WorkManagerImpl(app);
        }
        return instance;
    }

    public synchronized String stateOf(String name) {
        return states.get(name);
    }

    // How many times the current work under the name has been run before (0 on its first run).
    public synchronized int runAttemptCount(String name) {
        return attempts.getOrDefault(name, 0);
    }

    // KEEP: unfinished work under the name stays, and nothing is added.
    synchronized void enqueue(String name, ExistingWorkPolicy policy, List requests) {
        String state = states.get(name);
        if (state != null && !state.equals("SUCCEEDED") && !state.equals("FAILED")) {
            return;
        }
        states.put(name, "ENQUEUED");
        attempts.put(name, 0);
        executor.execute(() -> run(name, requests, 0, 0));
    }

    private void run(String name, List requests, int index, int attempt) {
        setState(name, "RUNNING");
        OneTimeWorkRequest request = (OneTimeWorkRequest) requests.get(index);
        int outcome;
        try {
            // startWork runs on the executor thread, where WorkManager calls it on the main
            // thread; the spec's expedited flag and quota policy are never read.
            ListenableWorker worker = (ListenableWorker) Class.forName(request.spec.workerClassName)
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.spec.input));
            outcome = worker.startWork().outcome;
        } catch (Throwable e) {
            outcome = ListenableWorker.Result.FAILURE;
        }
        if (outcome == ListenableWorker.Result.RETRY) {
            synchronized (this) {
                attempts.put(name, attempt + 1);
            }
            setState(name, "ENQUEUED");
            long delay = Math.min(30000L << Math.min(attempt, 20), TimeUnit.HOURS.toMillis(5));
            executor.schedule(() -> run(name, requests, index, attempt + 1), delay, TimeUnit.MILLISECONDS);
        } else if (outcome == ListenableWorker.Result.SUCCESS && index + 1 < requests.size()) {
            run(name, requests, index + 1, 0);
        } else {
            setState(name, outcome == ListenableWorker.Result.SUCCESS ? "SUCCEEDED" : "FAILED");
        }
    }

    private synchronized void setState(String name, String state) {
        states.put(name, state);
    }
}
