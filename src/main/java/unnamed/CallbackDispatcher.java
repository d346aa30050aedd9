/*
 * Runs one of several deferred callbacks as a Runnable. The integer kind picks the action, and the
 * two stored objects are cast to whatever types that kind expects. Kinds 0 to 3 drive the service
 * connection path: finishing a connect attempt, handling a sign-in response, and handling a failed
 * connection through a resolution intent, an error dialog or an update-wait dialog. Kinds 4, 5, 10
 * and the default pass events, data and messages to a listener looked up by name, kinds 7 to 9
 * deliver a task outcome under the listener entry's lock, and kind 6 replays lifecycle steps. Each
 * kind must be paired with matching object types, or run fails with a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.data.DataHolder;
import com.eltevia.ailink.wear.WatchConfigListener;

import java.util.Set;

public final class CallbackDispatcher implements Runnable {
    /**
     * Selects the branch in run. Any value outside 0 to 10 falls to the message-delivery default.
     */
    public final int kind;
    /**
     * The meaning of first and second depends on kind. For example, kind 0 expects a
     * ServiceConnector here and a ConnectionOutcome in second.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores obj as first and obj2 as second. The four-argument constructor below takes them in
     * the opposite order.
     */
    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        AccountAccessor accessor;
        switch (this.kind) {
            case 0:
                ConnectionOutcome connectionResult = (ConnectionOutcome) this.second;
                ServiceConnector connector = (ServiceConnector) this.first;
                ServiceClient client = connector.handler;
                // The connection is looked up by the connector's subscription key in the owner's
                // map. If none is registered, the outcome is dropped and nothing else happens.
                ApiConnection connection = (ApiConnection) connector.owner.connections.get(connector.subscriptionKey);
                if (connection != null) {
                    // Any nonzero status counts as a failure and goes straight to the connection's
                    // failure handler.
                    if (connectionResult.statusCode != 0) {
                        connection.handleFailure(connectionResult, null);
                        return;
                    }
                    // Marking the connector connected before the sign-in check lets a sign-in
                    // response handled later by kind 2 start the service itself. When sign-in is
                    // required and no accessor has arrived yet, this branch returns and leaves the
                    // connect to kind 2.
                    connector.connected = true;
                    if (client.requiresSignIn()) {
                        if (connector.connected && (accessor = connector.listener) != null) {
                            // Uses the accessor and scopes stored by kind 2 when that response
                            // came in first.
                            client.connectService(accessor, connector.pending);
                            return;
                        }
                        return;
                    }
                    try {
                        // Without sign-in, connects with no account accessor and the client's
                        // default scopes.
                        client.connectService(null, client.defaultScopes());
                        return;
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        client.disconnectWith("Failed to get service from broker.");
                        connection.handleFailure(new ConnectionOutcome(10, null, null), null);
                        return;
                    }
                }
                return;
            case 1:
                PendingWork task = (PendingWork) this.second;
                WorkHandler onConflictStrategy = (WorkHandler) this.first;
                WorkValue value = task.value;
                // A null value goes to onEmpty instead of onValue.
                if (value == null) {
                    onConflictStrategy.onEmpty();
                    return;
                }
                try {
                    onConflictStrategy.onValue(value);
                    return;
                } catch (RuntimeException conflictError) {
                    onConflictStrategy.onEmpty();
                    throw conflictError;
                }
            case 2:
                SignInFlow signInFlow = (SignInFlow) this.first;
                SignInResponse response = (SignInResponse) this.second;
                ConnectionOutcome connectionResult2 = response.status;
                // Two statuses are checked in order: the outer sign-in status, then the status
                // inside the account resolution. Either failure is reported on the connector, and
                // the sign-in client is released on all three return paths.
                if (connectionResult2.statusCode == 0) {
                    AccountResolution resolveAccountResponse = response.accountResponse;
                    db.checkNotNull(resolveAccountResponse);
                    ConnectionOutcome resolveAccountResult = resolveAccountResponse.status;
                    if (resolveAccountResult.statusCode != 0) {
                        String description = String.valueOf(resolveAccountResult);
                        Exception failure = new Exception();
                        // Log.wtf with a fresh Exception records a stack trace for the case where
                        // sign-in passed but account resolution did not.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + description, failure);
                        signInFlow.connector.reportFailure(resolveAccountResult);
                        signInFlow.signInClient.release();
                        return;
                    }
                    ServiceConnector signInConnector = signInFlow.connector;
                    IBinder binder = resolveAccountResponse.accessorBinder;
                    AccountAccessor accountAccessor = null;
                    // A binder whose local interface is an AccountAccessor is used directly; any
                    // other binder is wrapped in a proxy. A null binder leaves the accessor null,
                    // which leads to the status 4 failure below.
                    if (binder != null) {
                        int code = AccountStub.CODE;
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accountAccessor = (AccountAccessor) localInterface;
                        } else {
                            accountAccessor = new AccountAccessorProxy(binder);
                        }
                    }
                    Set scopes = signInFlow.scopes;
                    signInConnector.getClass();
                    if (accountAccessor == null || scopes == null) {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        signInConnector.reportFailure(new ConnectionOutcome(4, null, null));
                    } else {
                        // The accessor and scopes are stored so that kind 0 can use them if the
                        // connection finishes later. The service is connected now only when kind 0
                        // has already marked the connector connected.
                        signInConnector.listener = accountAccessor;
                        signInConnector.pending = scopes;
                        if (signInConnector.connected) {
                            signInConnector.handler.connectService(accountAccessor, scopes);
                        }
                    }
                } else {
                    signInFlow.connector.reportFailure(connectionResult2);
                }
                signInFlow.signInClient.release();
                return;
            case 3:
                LifecycleHelper helper = (LifecycleHelper) this.first;
                // Does nothing unless the helper is started.
                if (helper.started) {
                    FailedConnection failed = (FailedConnection) this.second;
                    ConnectionOutcome connectionResult3 = failed.result;
                    // A resolution is used only when the status is nonzero and a PendingIntent is
                    // present. A zero status or a null resolution moves on to the dialog checks.
                    boolean hasResolution = (connectionResult3.statusCode == 0 || connectionResult3.resolution == null) ? false : true;
                    LifecycleHelper currentHelper = (LifecycleHelper) this.first;
                    if (hasResolution) {
                        Fragment fragment = currentHelper.fragment;
                        Activity activity = currentHelper.hostActivity();
                        PendingIntent pendingIntent = connectionResult3.resolution;
                        db.checkNotNull(pendingIntent);
                        int clientId = ((FailedConnection) this.second).clientId;
                        int activityMarker = GoogleApiActivity.b;
                        // Launches the resolution through GoogleApiActivity with request code 1,
                        // passing the failing client id and notify_manager false, so the result
                        // returns to this fragment.
                        Intent intent = new Intent(activity, (Class<?>) GoogleApiActivity.class);
                        intent.putExtra("pending_intent", pendingIntent);
                        intent.putExtra("failing_client_id", clientId);
                        intent.putExtra("notify_manager", false);
                        fragment.startActivityForResult(intent, 1);
                        return;
                    }
                    Activity errorActivity = currentHelper.hostActivity();
                    int errorCode = connectionResult3.statusCode;
                    // When the availability checker offers an error resolution for this code, it
                    // shows its own error dialog with the helper as callback and the branch ends.
                    if (currentHelper.availability.errorResolution(errorActivity, errorCode, null) != null) {
                        LifecycleHelper dialogHelper = (LifecycleHelper) this.first;
                        Activity dialogActivity = dialogHelper.hostActivity();
                        HelperFragment helperFragment = dialogHelper.fragment;
                        int dialogCode = connectionResult3.statusCode;
                        LifecycleHelper dialogCallback = (LifecycleHelper) this.first;
                        dialogHelper.availability.showErrorDialog(dialogActivity, helperFragment, dialogCode, dialogCallback);
                        return;
                    }
                    // Any code other than 18 that reaches this point clears the pending failure
                    // and is handed to the manager as a connection failure for the stored client
                    // id.
                    if (connectionResult3.statusCode != 18) {
                        int failedClientId = ((FailedConnection) this.second).clientId;
                        currentHelper.pendingFailure.set(null);
                        currentHelper.manager.failConnection(connectionResult3, failedClientId);
                        return;
                    }
                    AvailabilityChecker checker = currentHelper.availability;
                    Activity updateActivity = currentHelper.hostActivity();
                    checker.getClass();
                    // Status 18 shows a dialog with an indeterminate large spinner and the message
                    // for code 18, tagged GooglePlayServicesUpdatingDialog, then listens for
                    // package-added broadcasts.
                    ProgressBar progressBar = new ProgressBar(updateActivity, null, android.R.attr.progressBarStyleLarge);
                    progressBar.setIndeterminate(true);
                    progressBar.setVisibility(0);
                    AlertDialog.Builder builder = new AlertDialog.Builder(updateActivity);
                    builder.setView(progressBar);
                    builder.setMessage(ErrorMessages.messageFor(updateActivity, 18));
                    builder.setPositiveButton("", null);
                    AlertDialog dialog = builder.create();
                    AvailabilityChecker.showDialog(updateActivity, dialog, "GooglePlayServicesUpdatingDialog", currentHelper);
                    final LifecycleHelper receiverHelper = (LifecycleHelper) this.first;
                    Context applicationContext = receiverHelper.hostActivity().getApplicationContext();
                    // Wraps this dispatcher and the dialog into the callback given to the
                    // package-added receiver.
                    ApiDescriptor onPackageAdded = new ApiDescriptor(this, dialog, 13, false);
                    receiverHelper.availability.getClass();
                    IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                    intentFilter.addDataScheme("package");
                    final PackageAddedReceiver receiver = new PackageAddedReceiver(onPackageAdded);
                    // From API 33 onward, the three-argument registerReceiver is used with flag
                    // value 2. Older releases use the two-argument form.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 33) {
                        applicationContext.registerReceiver(receiver, intentFilter, sdkInt < 33 ? 0 : 2);
                    } else {
                        applicationContext.registerReceiver(receiver, intentFilter);
                    }
                    // Storing the context on the receiver lets the unregister step below find it.
                    receiver.context = applicationContext;
                    // If the check reports that no update is in progress, the wait ends at once.
                    // The pending failure is cleared, message 3 is sent to the manager's handler,
                    // the dialog is dismissed if showing, and the receiver is unregistered.
                    if (!PackageChecks.isUpdating(applicationContext)) {
                        LifecycleHelper resetHelper = (LifecycleHelper) this.first;
                        resetHelper.pendingFailure.set(null);
                        Handler handler = resetHelper.manager.handler;
                        handler.sendMessage(handler.obtainMessage(3));
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // The receiver is unregistered under its own lock and its context is
                        // nulled, so a later pass through this block finds null and skips
                        // unregistering.
                        synchronized (receiver) {
                            Context context = receiver.context;
                            if (context != null) {
                                context.unregisterReceiver(receiver);
                            }
                            receiver.context = null;
                            return;
                        }
                    }
                    return;
                }
                return;
            case 4:
                // A null listener means none is registered under this name, and the event is
                // dropped. Otherwise the event goes to the listener and then to its
                // channelCallback.
                WatchConfigListener channelListener = ((ListenerBridge) this.first).resolveListener("onChannelEvent");
                if (channelListener != null) {
                    ChannelEvent channel = (ChannelEvent) this.second;
                    channel.dispatchTo(channelListener);
                    channel.dispatchToCallback(channelListener.channelCallback);
                }
                return;
            case 5:
                ListenerBridge bridge = (ListenerBridge) this.second;
                DataHolder dataHolder = ((DataEventHolder) this.first).dataHolder;
                int holderStatus = dataHolder.e;
                // The DataHolder is closed on both paths. On error it is closed first, and any
                // close error is attached as suppressed before the original is rethrown.
                try {
                    bridge.resolveListener("onNodeMigrated");
                } catch (Throwable error) {
                    try {
                        dataHolder.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                dataHolder.close();
                return;
            case 6:
                LifecycleHelper lifecycleFragment = (LifecycleHelper) this.second;
                LifecycleRecord callback = (LifecycleRecord) this.first;
                // Replays lifecycle steps cumulatively by state. Above 0 it calls create with the
                // nested ConnectionlessLifecycleHelper bundle or null, 2 or more marks the helper
                // started and resumes, 3 or more resumes, and 4 or more stops. State 4, for
                // example, runs create, resume, resume, stop.
                if (callback.state > 0) {
                    Bundle bundle = callback.savedState;
                    lifecycleFragment.create(bundle != null ? bundle.getBundle("ConnectionlessLifecycleHelper") : null);
                }
                if (callback.state >= 2) {
                    lifecycleFragment.started = true;
                    lifecycleFragment.resume();
                }
                if (callback.state >= 3) {
                    lifecycleFragment.resume();
                }
                if (callback.state >= 4) {
                    lifecycleFragment.stop();
                    return;
                }
                return;
            case 7:
                // Kinds 7 to 9 call the entry's listener while holding the entry's lock, so
                // delivery is serialized with other code that locks it. Kind 7 passes the whole
                // task, kind 8 its exception and kind 9 its result.
                synchronized (((TaskListenerEntry) this.first).lock) {
                    CompletionCallback completionCallback = (CompletionCallback) ((TaskListenerEntry) this.first).listener;
                    completionCallback.onComplete((TaskRecord) this.second);
                }
                return;
            case 8:
                synchronized (((TaskListenerEntry) this.first).lock) {
                    FailureCallback failureCallback = (FailureCallback) ((TaskListenerEntry) this.first).listener;
                    Exception exception = ((TaskRecord) this.second).exception();
                    db.checkNotNull(exception);
                    failureCallback.onFailure(exception);
                }
                return;
            case 9:
                synchronized (((TaskListenerEntry) this.first).lock) {
                    SuccessCallback successCallback = (SuccessCallback) ((TaskListenerEntry) this.first).listener;
                    successCallback.onSuccess(((TaskRecord) this.second).result());
                }
                return;
            case 10:
                // The batch is released in the finally block, whether no listener resolves, the
                // listener returns or it throws.
                DataEventBatch w = new DataEventBatch((DataHolder) this.second);
                try {
                    WatchConfigListener listener2 = ((ListenerBridge) this.first).resolveListener("onDataChanged");
                    if (listener2 != null) {
                        listener2.handleDataChanged(w);
                    }
                    return;
                } finally {
                    w.release();
                }
            default:
                // Any kind not matched above passes a MessageEventData to the onMessageReceived
                // listener, if one resolves.
                WatchConfigListener messageListener = ((ListenerBridge) this.first).resolveListener("onMessageReceived");
                if (messageListener != null) {
                    messageListener.handleMessage((MessageEventData) this.second);
                    return;
                }
                return;
        }
    }

    /**
     * Takes the objects in reverse order: obj becomes second and obj2 becomes first. The boolean
     * is not stored.
     */
    public CallbackDispatcher(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }
}
