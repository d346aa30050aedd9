// Stands in for Play services' TaskCompletionSource and its Task: set once, awaited by PlayServicesHelpers.await.
package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

public final class TaskCompletionSource {
    private final CountDownLatch done = new CountDownLatch(1);
    private Object result;
    private Exception failure;

    public synchronized void setResult(Object value) {
        // In this stub a second result or failure is silently dropped, while Play services'
        // TaskCompletionSource.setResult and setException throw once the task is already complete.
        if (done.getCount() > 0) {
            result = value;
            done.countDown();
        }
    }

    public synchronized void setException(Exception exception) {
        if (done.getCount() > 0) {
            failure = exception;
            done.countDown();
        }
    }

    // Blocks until the task completes; a failure comes back wrapped in ExecutionException.
    Object await() throws InterruptedException, ExecutionException {
        done.await();
        synchronized (this) {
            if (failure != null) {
                throw new ExecutionException(failure);
            }
            return result;
        }
    }
}
