/*
 * Runs one of several watch-screen actions, chosen by mode, against a shared WatchActivity, so a
 * single Runnable type can be posted for each of them. Most modes only rewrite the status and
 * companion-button labels or scroll the history view. Mode 1 publishes a config-request data item.
 * Mode 10 finds a connected node that also has the companion capability and posts the result to
 * the activity's main handler as a WatchUiTask, or posts mode 2 of this class if the lookup
 * throws. Every view access first checks the activity's view field and throws, naming the field,
 * when it is unset.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eltevia.ailink.wear.WatchActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

public final class WatchActivityTask implements Runnable {

    /**
     * Selects the branch in run: 0 through 10 are handled explicitly, and any other value falls
     * through to syncPendingTurns.
     */
    public final int mode;

    /**
     * Activity whose preferences, views and flags each branch reads and writes.
     */
    public final WatchActivity activity;

    public WatchActivityTask(WatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Object match = null;
        final WatchActivity watchActivity = activity;
        switch (mode) {
            case 0: {
                // getPreferences(0) opens the activity's private preferences, and the flag
                // defaults to false, so with no stored pending flag nothing happens; only while it
                // is still true is the pending state ended with a fixed message.
                if (watchActivity.getPreferences(0).getBoolean("pending", false)) {
                    watchActivity.endPending(watchActivity.watchText("\u7b49\u5f85\u624b\u673a\u8d85\u65f6\uff0c\u8bf7\u91cd\u8bd5"));
                }
                return;
            }
            case 1: {
                // Publishes a config request data item for the phone to answer
                try {
                    SharedPreferences preferences = watchActivity.getPreferences(0);
                    // The request id is created once and kept under configRequestId, so later runs
                    // reuse the same data item path and only the updated timestamp changes between
                    // puts.
                    String requestId = preferences.getString("configRequestId", null);
                    if (requestId == null) {
                        requestId = UUID.randomUUID().toString();
                        preferences.edit().putString("configRequestId", requestId).apply();
                    }
                    DataMapRequest request = DataMapRequest.create("/between-models/config-request/".concat(requestId));
                    DataBundle dataMap = request.dataMap;
                    Long updated = System.currentTimeMillis();
                    dataMap.entries.put("updated", updated);
                    WearApiClient client = WearClients.dataClient(watchActivity);
                    DataPutRequest putRequest = request.asPutDataRequest();
                    putRequest.syncDeadline = 0L;
                    // Waits on the put result; any exception in this branch, from preferences,
                    // building the request or the put itself, is caught and dropped, so nothing is
                    // reported to the UI.
                    PlayServicesHelpers.await(client.putDataItem(putRequest));
                } catch (Exception e) {
                }
                return;
            }
            case 2: {
                // Mode 2 is what mode 10 posts when its lookup throws: it shows the companion
                // button with a recheck label and writes the same unavailable message into both
                // status views.
                TextView companion = watchActivity.companion;
                if (companion == null) {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null is never reached; the same check guards each view read below.
                    Intrinsics.throwUninitializedPropertyAccessException("companion");
                    throw null;
                }
                companion.setVisibility(0);
                TextView companionButton = watchActivity.companion;
                if (companionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companion");
                    throw null;
                }
                companionButton.setText(watchActivity.watchText("\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5"));
                TextView status = watchActivity.statusView;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                status.setText(watchActivity.watchText("\u6682\u65f6\u65e0\u6cd5\u68c0\u67e5\u624b\u673a\u8fde\u63a5"));
                TextView settingsStatus = watchActivity.settingsStatus;
                if (settingsStatus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsStatus");
                    throw null;
                }
                settingsStatus.setText(watchActivity.watchText("\u6682\u65f6\u65e0\u6cd5\u68c0\u67e5\u624b\u673a\u8fde\u63a5"));
                return;
            }
            case 3: {
                ScrollView historyScroll = watchActivity.historyScroll;
                if (historyScroll == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyScroll");
                    throw null;
                }
                // 33 is View.FOCUS_UP, so fullScroll jumps the history list to its top.
                historyScroll.fullScroll(33);
                return;
            }
            case 4: {
                // Mode 4 performs the same scroll to the top as mode 3.
                ScrollView historyScroll = watchActivity.historyScroll;
                if (historyScroll == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("historyScroll");
                    throw null;
                }
                historyScroll.fullScroll(33);
                return;
            }
            case 5: {
                watchActivity.refreshSettingsUi();
                // Labels are refreshed only when the activity is neither busy nor waiting for a
                // confirmation; otherwise only refreshSettingsUi runs.
                if (!watchActivity.awaitingReply && !watchActivity.replyPending) {
                    // Decrypts the saved config and gets null when text and speech settings are
                    // both usable, otherwise a message naming what is missing.
                    String problem = WatchConfigStore.describeStoredConfig(watchActivity.getConfigStore());
                    TextView status = watchActivity.statusView;
                    if (status == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("status");
                        throw null;
                    }
                    // With no problem the main status is cleared to an empty string, while
                    // settingsStatus below shows a fixed ready message instead.
                    status.setText(problem != null ? watchActivity.watchText(problem) : "");
                    TextView settingsStatus = watchActivity.settingsStatus;
                    if (settingsStatus == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingsStatus");
                        throw null;
                    }
                    settingsStatus.setText(watchActivity.watchText(problem == null ? "\u914d\u7f6e\u5df2\u540c\u6b65\uff0c\u53ef\u4ee5\u63d0\u95ee" : problem));
                    // sessionActive is cleared only on this idle path.
                    watchActivity.sessionActive = false;
                    TextView companion = watchActivity.companion;
                    if (companion == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("companion");
                        throw null;
                    }
                    // The companion button is only shown when a phone node (lastSpokenKey) is known
                    companion.setVisibility(watchActivity.lastSpokenKey == null ? 8 : 0);
                    TextView companionButton = watchActivity.companion;
                    if (companionButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("companion");
                        throw null;
                    }
                    companionButton.setText(watchActivity.watchText("\u540c\u6b65\u624b\u673a\u914d\u7f6e"));
                }
                return;
            }
            case 6: {
                // Mode 6 replaces only the main status with a fixed message and leaves the
                // companion button as it is.
                TextView status = watchActivity.statusView;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                status.setText(watchActivity.watchText("\u914d\u7f6e\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u5728\u624b\u673a\u68c0\u67e5\u6a21\u578b\u548c\u8bed\u97f3\u670d\u52a1"));
                return;
            }
            case 7: {
                // Modes 7 and 8 each set their own fixed status text, relabel the companion button
                // and re-enable it so it can be tapped again.
                TextView status = watchActivity.statusView;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                status.setText(watchActivity.watchText("\u8bf7\u5728\u624b\u673a\u5b8c\u6210\u5b89\u88c5\uff0c\u518d\u70b9\u4e0b\u65b9\u68c0\u67e5"));
                TextView companion = watchActivity.companion;
                if (companion == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companion");
                    throw null;
                }
                companion.setText(watchActivity.watchText("\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5"));
                TextView companionButton = watchActivity.companion;
                if (companionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companion");
                    throw null;
                }
                companionButton.setEnabled(true);
                return;
            }
            case 8: {
                TextView status = watchActivity.statusView;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                status.setText(watchActivity.watchText("\u65e0\u6cd5\u6253\u5f00\u624b\u673a\u5546\u5e97\uff0c\u8bf7\u624b\u52a8\u5b89\u88c5\u624b\u673a\u5e94\u7528"));
                TextView companion = watchActivity.companion;
                if (companion == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companion");
                    throw null;
                }
                companion.setText(watchActivity.watchText("\u91cd\u8bd5\u6253\u5f00\u5b89\u88c5\u9875"));
                TextView companionButton = watchActivity.companion;
                if (companionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("companion");
                    throw null;
                }
                companionButton.setEnabled(true);
                return;
            }
            case 9: {
                // Mode 9 only delegates to the activity's empty-history update.
                watchActivity.updateEmptyHistory();
                return;
            }
            case 10: {
                // Looks for a connected node that also advertises the companion capability
                Handler handler = watchActivity.mainHandler;
                try {
                    WearApiOptions options = WearApiOptions.DEFAULT;
                    // Connected nodes are fetched first; the capability query runs only when this
                    // list is non-empty, so with no nodes the capable set is empty and no match is
                    // possible.
                    List nodes = (List) PlayServicesHelpers.await(new WearApiClient(watchActivity, options, 2).getConnectedNodes());
                    Set capableIds;
                    if (nodes.isEmpty()) {
                        capableIds = EmptySet.INSTANCE;
                    } else {
                        Set capableNodes = ((CapabilityResult) PlayServicesHelpers.await(new WearApiClient(watchActivity, options, 0).getCapability())).getNodes();
                        // Collects the ids of capable nodes into a set so each connected node can
                        // be checked by id.
                        ArrayList ids = new ArrayList<>(capableNodes.size());
                        Iterator capableIterator = capableNodes.iterator();
                        while (capableIterator.hasNext()) {
                            ids.add(((WearNode) capableIterator.next()).id);
                        }
                        capableIds = IterableUtils.toSet(ids);
                    }
                    // The first connected node in list order whose id is in the capable set
                    // becomes the match; for example, connected [A, B] with capable {B, C} picks
                    // B, and with no overlap match stays null.
                    Iterator nodeIterator = nodes.iterator();
                    while (nodeIterator.hasNext()) {
                        Object node = nodeIterator.next();
                        if (capableIds.contains(((WearNode) node).id)) {
                            match = node;
                            break;
                        }
                    }
                    WearNode companionNode = (WearNode) match;
                    // The UI update is posted to the main handler with the possibly null match and
                    // the full node list, even when both are empty.
                    handler.post(new WatchUiTask(watchActivity, companionNode, nodes, 2));
                    return;
                } catch (Exception e) {
                    // A failure in either lookup posts mode 2, which shows the recheck label and
                    // the unavailable message.
                    handler.post(new WatchActivityTask(watchActivity, 2));
                }
                return;
            }
            default: {
                // Any mode outside 0 through 10 lands here.
                watchActivity.syncPendingTurns();
                return;
            }
        }
    }
}
