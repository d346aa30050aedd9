/*
 * Completes a future from outside and guards against it being abandoned. If collected while its
 * future is still pending, it fails that future, and if never completed, it fires the fallback
 * signal.
 */
package unnamed;

public final class FutureSetter {
    public Object tag;
    public CompleterFuture completer;
    public CompletionSignal fallback;
    public boolean completed;

    public final void setException(Throwable th) {
        this.completed = true;
        CompleterFuture completer = this.completer;
        // References are dropped only when the delegate accepts the exception, so a later finalize
        // then finds no completer and raises no collection error.
        if(completer != null && completer.delegate.setException(th)) {
            this.tag = null;
            this.completer = null;
            this.fallback = null;
        }
    }

    @Override
    public final void finalize() {
        CompleterFuture completer = this.completer;
        if(completer != null) {
            SettableResult future = completer.delegate;
            if(!future.isDone()) {
                future.setException(new FutureGarbageCollectedException(1, "The completer object was garbage collected - this future would otherwise never complete. The tag was: " + this.tag));
            }
        }
        if(!this.completed) {
            CompletionSignal failureParser = this.fallback;
            if(failureParser != null) {
                failureParser.signal();
            }
        }
    }
}
