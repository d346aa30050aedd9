/*
 * Runnable for a watch activity whose kind chooses the work. Kinds 0 and 3 update the status
 * display when the text equals the activity's current request id, 1 and 2 apply a language, and 4
 * checks that a node is connected and asks it to open the app's store page. Kind 5 deletes the
 * stored reply for a request, and any other kind scans data items to apply preferences, request a
 * sync on config changes and hand over a matching reply. Language updates and the outcome of kind
 * 4 reach the main thread through the activity's handler.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.TextView;

import com.eltevia.ailink.wear.WatchActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;

public final class WatchTask implements Runnable {
    public final int kind;
    public final WatchActivity activity;
    public final String text;

    public WatchTask(WatchActivity watchActivity, String textValue, int kind) {
        this.kind = kind;
        this.activity = watchActivity;
        this.text = textValue;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                WatchActivity activity = this.activity;
                String transcript = this.text;
                // Tasks for an older request change nothing, since only text equal to requestId
                // updates the display.
                if(Intrinsics.areEqual(activity.requestId, transcript)) {
                    activity.replyPending = true;
                    TextView statusLabel = activity.statusView;
                    if(statusLabel == null) {
                        // statusView is a late-initialized property; getting here before it is set
                        // throws UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    statusLabel.setText(activity.watchText("\u8bf7\u786e\u8ba4\u8bc6\u522b\u6587\u5b57"));
                    activity.awaitingReply = false;
                    activity.setSpeechStatus(null);
                    activity.setConfirmationVisible(true);
                    return;
                }
                return;
            case 1:
                this.activity.applyLanguage(this.text);
                return;
            // Same action as kind 1; kind 2 is what the default branch posts after reading
            // preferences.
            case 2:
                this.activity.applyLanguage(this.text);
                return;
            case 3:
                WatchActivity activity2 = this.activity;
                String transcript2 = this.text;
                // Same request-id guard as kind 0, but only the status text and speech status
                // change; the reply and confirmation state stay as they are.
                if(Intrinsics.areEqual(activity2.requestId, transcript2)) {
                    TextView statusLabel2 = activity2.statusView;
                    if(statusLabel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    statusLabel2.setText(activity2.watchText("\u6b63\u5728\u8bf7\u6c42\u6a21\u578b\u2026"));
                    activity2.setSpeechStatus("\u6b63\u5728\u601d\u8003");
                    return;
                }
                return;
            case 4:
                // Opens the store page on the phone if the given node is still connected
                WatchActivity activity3 = this.activity;
                String packageId = this.text;
                Handler uiHandler = activity3.mainHandler;
                try {
                    ApiSettings queryOptions = ApiSettings.defaults;
                    WearClient queryClient = new WearClient(activity3, queryOptions, 2);
                    Object result = PlayServicesHelpers.await(queryClient.connectedNodes());
                    List nodes = (List)result;
                    boolean hasNode = false;
                    // The text is matched against each connected node's id, and the search stops
                    // at the first match.
                    if(!nodes.isEmpty()) {
                        Iterator iterator = nodes.iterator();
                        while(iterator.hasNext()) {
                            if(!Intrinsics.areEqual(((ConnectedNode) iterator.next()).id, packageId)) {
                                continue;
                            }
                            hasNode = true;
                            break;
                        }
                    }
                    // This failure, like any other in the block, lands in the catch and posts
                    // WatchActivityTask kind 8 instead of 7.
                    if(!hasNode) throw new IllegalStateException("phone disconnected");

                    String marketUri = "market://details?id=" + activity3.getPackageName();
                    Intent marketIntent = new Intent("android.intent.action.VIEW")
                            .setData(Uri.parse(marketUri))
                            .addCategory("android.intent.category.BROWSABLE");
                    marketIntent.getClass();

                    String targetNode = packageId;
                    MainThreadExecutor callback = new MainThreadExecutor(activity3);
                    CompositeBuilder messagingClient = new CompositeBuilder(activity3, callback);
                    // useCallback picks one of two RemoteIntentCall forms, one given the options
                    // and main-thread callback, the other the target node id; get then waits up to
                    // 20 seconds, and a timeout also ends in the catch.
                    MessagingOptions requestOptions = (MessagingOptions)messagingClient.fourth;
                    (requestOptions.useCallback
                            ? SharedHelpers.submit(new RemoteIntentCall(messagingClient, marketIntent, requestOptions, callback))
                            : SharedHelpers.submit(new RemoteIntentCall(messagingClient, marketIntent, targetNode, 0)))
                            .get(20L, TimeUnit.SECONDS);

                    // Reached only when the node was found and the remote call finished in time.
                    uiHandler.post(new WatchActivityTask(activity3, 7));
                } catch(Exception exception) {
                    uiHandler.post(new WatchActivityTask(activity3, 8));
                }
                return;
            case 5:
                // Deletes the stored reply for this request
                WatchActivity activity4 = this.activity;
                String requestId = this.text;
                // Exceptions from any step, the awaits included, are swallowed, so a failed lookup
                // or delete reports nothing.
                try {
                    WearClient queryClient2 = WatchApis.dataClient(activity4);
                    ResultEnqueuer resultQueue = queryClient2.enqueuer;
                    SwitchHandler apiFactory = (SwitchHandler)queryClient2.apiImpl;
                    Objects.requireNonNull(apiFactory);
                    DataItemsCall capabilitiesTask = new DataItemsCall(resultQueue, 0);
                    // The call is enqueued first, then turned into a task and awaited; the buffer
                    // it yields must be released, hence the finally below.
                    resultQueue.enqueue(capabilitiesTask);
                    RecordBuffer capabilityBuffer = (RecordBuffer)PlayServicesHelpers.await(SharedHelpers.toTask(capabilitiesTask, SwitchHandler.resultConverter));
                    try {
                        capabilityBuffer.getClass();
                        RecordIterator capabilityIterator = new RecordIterator(capabilityBuffer);
                        // For requestId "abc" this is "/between-models/reply/abc"; a null id
                        // concatenates to "/between-models/reply/null".
                        String replyPath = "/between-models/reply/" + requestId;
                        while(capabilityIterator.hasNext()) {
                            DataRecord message = (DataRecord)capabilityIterator.next();
                            if(Intrinsics.areEqual(message.uri().getPath(), replyPath)) {
                                // Each matching item is deleted and awaited in turn before the
                                // loop moves on.
                                PlayServicesHelpers.await(queryClient2.deleteItems(message.uri()));
                            }
                        }
                    } finally {
                        capabilityBuffer.release();
                    }
                } catch(Exception ignored) {
                }
                return;
            default:
                // Applies stored preferences, config changes and the pending reply
                WatchActivity activity5 = this.activity;
                String requestId2 = this.text;
                try {
                    WearClient queryClient3 = WatchApis.dataClient(activity5);
                    ResultEnqueuer resultQueue2 = queryClient3.enqueuer;
                    SwitchHandler apiFactory2 = (SwitchHandler)queryClient3.apiImpl;
                    Objects.requireNonNull(apiFactory2);
                    DataItemsCall capabilitiesTask2 = new DataItemsCall(resultQueue2, 0);
                    resultQueue2.enqueue(capabilitiesTask2);
                    RecordBuffer capabilityBuffer2 = (RecordBuffer)PlayServicesHelpers.await(SharedHelpers.toTask(capabilitiesTask2, SwitchHandler.resultConverter));
                    try {
                        capabilityBuffer2.getClass();
                        RecordIterator capabilityIterator2 = new RecordIterator(capabilityBuffer2);
                        String replyPath2 = "/between-models/reply/" + requestId2;
                        while(capabilityIterator2.hasNext()) {
                            DataRecord message2 = (DataRecord)capabilityIterator2.next();
                            // The language read from the preferences item is posted as a WatchTask
                            // of kind 2, so applyLanguage runs through mainHandler.
                            if(Intrinsics.areEqual(message2.uri().getPath(), "/between-models/preferences")) {
                                DataMapReader cds = new DataMapReader(message2);
                                ValueMap dataMap = (ValueMap)cds.dataMap;
                                String languageValue = dataMap.getString("language");
                                Runnable languageUpdate = new WatchTask(activity5, languageValue, 2);
                                activity5.mainHandler.post(languageUpdate);
                            } else {
                                if(Intrinsics.areEqual(message2.uri().getPath(), "/between-models/config-changed")) {
                                    // requestSync is called directly on this thread, and continue
                                    // skips the reply check for this item.
                                    activity5.requestSync();
                                    continue;
                                }
                                // A null requestId2 never matches, so no reply is handled and the
                                // "null" path is never compared.
                                if(requestId2 != null && Intrinsics.areEqual(message2.uri().getPath(), replyPath2)) {
                                    activity5.handleReply(message2);
                                }
                            }
                        }
                    } finally {
                        // Released even when a handler above throws; the outer catch then drops
                        // the exception.
                        capabilityBuffer2.release();
                    }
                } catch(Exception ignored2) {
                }
                return;
        }
    }
}
