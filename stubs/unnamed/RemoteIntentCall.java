// Stands in for androidx RemoteActivityHelper.startRemoteActivity's future resolver.
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.wear.remote.interactions.RemoteActivityHelper;
import com.google.android.gms.wearable.Node;
import java.util.List;

// Checks the intent, then sends it to the given node, or to every connected node.
public final class RemoteIntentCall {
    private final CompositeBuilder helper;
    private final Intent intent;
    private final String nodeId;
    private final MainThreadExecutor executor;

    public RemoteIntentCall(CompositeBuilder helper, Intent intent, MessagingOptions options, MainThreadExecutor executor) {
        this.helper = helper;
        this.intent = intent;
        this.nodeId = null;
        this.executor = executor;
    }

    public RemoteIntentCall(CompositeBuilder helper, Intent intent, String nodeId, int kind) {
        this.helper = helper;
        this.intent = intent;
        this.nodeId = nodeId;
        this.executor = null;
    }

    void attach(FutureSetter setter) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null
                || intent.getCategories() == null || !intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)) {
            throw new IllegalArgumentException("Only VIEW intents with data and the BROWSABLE category can be sent");
        }
        Context context = (Context) helper.first;
        RemoteActivityHelper visitor = new RemoteActivityHelper(context);
        Dispatcher dispatcher = new Dispatcher(setter, visitor);
        if (nodeId != null) {
            new DispatchTask(dispatcher, nodeId, visitor, intent, setter).invoke(null);
            return;
        }
        executor.execute(() -> {
            List nodes = (List) PlayServicesHelpers.await(new DataNodeCapabilityClient(context, GoogleApiSettings.DEFAULT_SETTINGS, 2).listConnectedNodes());
            if (nodes.isEmpty()) {
                setter.setException(new IllegalStateException("No devices connected"));
                return;
            }
            ResultHandler handler = new ResultHandler(setter, nodes.size());
            for (Object node : nodes) {
                new DispatchTask(dispatcher, visitor, intent, handler, new NodeInfo(((Node) node).nodeId)).invoke(null);
            }
        });
    }
}
