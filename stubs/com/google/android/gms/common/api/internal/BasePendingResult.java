// Stands in for Play services' BasePendingResult: a result that is set once and then handed to its waiters.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class BasePendingResult {
    public static final ThreadLocal<Boolean> transformRunning = ThreadLocal.withInitial(() -> Boolean.FALSE);
    public boolean inTransformChain;
    private boolean done;
    private Object result;
    private final List<Consumer<Object>> waiters = new ArrayList<>();

    /**
     * The argument is ignored.
     */
    protected BasePendingResult(Object enqueuer) {
    }

    protected abstract Object createFailedResult(Status status);

    public final void setResult(Object value) {
        List<Consumer<Object>> pending;
        synchronized (this) {
            // A second result is dropped silently, where Play services' setResult throws on one.
            if (done) {
                return;
            }
            done = true;
            result = value;
            pending = new ArrayList<>(waiters);
            waiters.clear();
        }
        for (Consumer<Object> waiter : pending) {
            waiter.accept(value);
        }
    }

    // Runs the waiter with the result, now if it is already set.
    public final void whenDone(Consumer<Object> waiter) {
        synchronized (this) {
            if (!done) {
                waiters.add(waiter);
                return;
            }
        }
        waiter.accept(result);
    }
}
