/*
 * Task that runs a registered remote call against a client and reports the outcome into a
 * ResultHolder. doExecute invokes the RemoteCall held in the MethodDetails. A remote failure
 * becomes a Status and then an ApiException, other runtime exceptions are set on the holder
 * directly, and a dead binder is rethrown unchanged. notifyListeners records the holder's
 * completion flag in a shared map and queues a main-thread listener on the holder's dispatcher.
 * The required features and the auto-resolve flag both come from the MethodDetails.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class WriteCallTask extends AbstractScanFilter {
    public final MethodDetails registration;
    public final ResultHolder resultHolder;
    public final FeatureRequest featureRequest;

    public WriteCallTask(int i, MethodDetails methodDetails, ResultHolder resultHolder, FeatureRequest featureRequest) {
        super(i);
        this.resultHolder = resultHolder;
        this.registration = methodDetails;
        this.featureRequest = featureRequest;
        // A first argument of 2 combined with an auto-resolving method is rejected with the
        // message below.
        if (i == 2 && methodDetails.autoResolve) {
            Preconditions.failArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override // unnamed.AbstractScanFilter
    public final void onFailure(Status status) {
        ApiException fresh;
        FeatureRequest featureRequest = this.featureRequest;
        // featureRequest must be non-null here, because getClass throws NullPointerException on
        // null.
        featureRequest.getClass();
        // A status whose c field is set produces a ResolvableApiException, and any other status a
        // plain ApiException. Either one is set on the result holder.
        if (status.c != null) {
            fresh = new ResolvableApiException(status);
        } else {
            fresh = new ApiException(status);
        }
        this.resultHolder.setException(fresh);
    }

    @Override // unnamed.AbstractScanFilter
    public final void onException(Exception e) {
        this.resultHolder.setException(e);
    }

    @Override // unnamed.AbstractScanFilter
    public final void doExecute(CallContext callContext) {
        ResultHolder resultHolder = this.resultHolder;
        try {
            MethodDetails registration = this.registration;
            ApiClient client = callContext.client;
            ((RemoteCall) ((MethodDetails) registration.method).method).accept(client, resultHolder);
        } catch (DeadObjectException e) {
            // The DeadObjectException leaves doExecute as itself, not wrapped in another
            // exception.
            throw rethrow(e);
        } catch (RemoteException e2) {
            // Any other RemoteException is turned into a Status by TableKey.toStatus and passed to
            // onFailure.
            Status rawStatus = TableKey.toStatus(e2);
            onFailure(rawStatus);
        } catch (RuntimeException e3) {
            resultHolder.setException(e3);
        }
    }

    @Override // unnamed.AbstractScanFilter
    public final void notifyListeners(ListenerState listenerState, boolean isComplete) {
        Boolean status = Boolean.valueOf(isComplete);
        Map done = (Map) listenerState.map;
        ResultHolder resultHolder = this.resultHolder;
        // The shared map is keyed by the holder itself and stores whether the call completed.
        done.put(resultHolder, status);
        TaskDispatcher taskSource = resultHolder.dispatcher;
        // The original state and the holder are wrapped in a new ListenerState. A
        // MainThreadExecutor over the main executor runs it, and that executor is added to the
        // dispatcher's listeners before flush is called.
        ListenerState wrapped = new ListenerState(listenerState, resultHolder, 8, false);
        taskSource.getClass();
        TaskExecutor mainExecutor = ThreadPools.mainExecutor;
        MainThreadExecutor executor = new MainThreadExecutor(mainExecutor, wrapped);
        taskSource.listeners.add(executor);
        taskSource.flush();
    }

    @Override // unnamed.AbstractScanFilter
    public final boolean accepts(CallContext client) {
        // The CallContext is ignored, and only the method's autoResolve flag is returned.
        return this.registration.autoResolve;
    }

    @Override // unnamed.AbstractScanFilter
    public final Feature[] getFeatures(CallContext client) {
        return this.registration.features;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the exception leaves as its real type, and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }
}
