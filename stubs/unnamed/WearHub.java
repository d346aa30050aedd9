// Stands in for the Wearable data layer of Play services: one in-process store shared by watch and phone.
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.database.CursorWindow;
import android.net.Uri;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;

import org.json.JSONObject;

import androidx.wear.remote.interactions.RemoteActivityHelper;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

// One in-process store of data items and assets, shared by the watch code and the phone listener, with its
// listeners, nodes and messages.
public final class WearHub {
    // Item uris are content: uris so the phone can open a request through the ContentResolver
    // (DataItemProvider, declared in the manifest under this authority, serves them).
    public static final String AUTHORITY = "com.google.android.gms.wearable.items";
    public static final String PHONE_NODE = "phone";

    private static Context application;
    private static final Set<Context> retired = Collections.newSetFromMap(new WeakHashMap<>());
    private static final Map<String, DataRecord> items = new LinkedHashMap<>();
    private static final Map<String, byte[]> assets = new HashMap<>();
    private static final List<ListenerServiceBinder> phones = new ArrayList<>();
    private static final CompanionApp companion = new CompanionApp();
    private static boolean paired;
    private static Context companionHost;
    static final Map<ListenerKey, RegistrationMethods> registrations = new HashMap<>();
    static final ListenerRegistry DATA = new ListenerRegistry();
    static final ListenerRegistry MESSAGES = new ListenerRegistry();

    private WearHub() {
    }

    // The store lives as long as the application; a new application starts an empty one (late calls
    // from an earlier application do not bring it back).
    static synchronized void attach(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app != null && app != application && !retired.contains(app)) {
            if (application != null) {
                retired.add(application);
            }
            application = app;
            items.clear();
            assets.clear();
            phones.clear();
            paired = false;
            companionHost = null;
            registrations.clear();
            DATA.entries.clear();
            MESSAGES.entries.clear();
        }
    }

    // The host's part: pairs a phone with the watch, or takes it away. A paired phone is a connected
    // node with the Wear OS companion app; it has the app's capability only while a phone listener runs.
    public static synchronized void pairPhone(Context context, boolean on) {
        attach(context);
        paired = on;
        companionFollowsPhone(context);
    }

    // A running phone listener means a paired phone with the app.
    static synchronized void addPhone(ListenerServiceBinder binder) {
        attach(binder.service);
        phones.add(binder);
        companionFollowsPhone(binder.service);
    }

    static synchronized void removePhone(ListenerServiceBinder binder) {
        if (phones.remove(binder)) {
            companionFollowsPhone(binder.service);
        }
    }

    // The companion app is there while the phone node is.
    private static void companionFollowsPhone(Context context) {
        boolean connected = paired || !phones.isEmpty();
        if (connected && companionHost == null) {
            companionHost = context.getApplicationContext();
            companionHost.registerReceiver(companion, new IntentFilter(RemoteActivityHelper.ACTION_REMOTE_INTENT), Context.RECEIVER_EXPORTED);
        } else if (!connected && companionHost != null) {
            companionHost.unregisterReceiver(companion);
            companionHost = null;
        }
    }

    // The phone node is connected while the phone is paired; it is capable while a phone listener runs.
    static synchronized List<Object> nodes(boolean capable) {
        List<Object> nodes = new ArrayList<>();
        if (capable ? !phones.isEmpty() : paired || !phones.isEmpty()) {
            nodes.add(new WearNode(PHONE_NODE));
        }
        return nodes;
    }

    public static synchronized boolean isRetired(Context app) {
        return retired.contains(app);
    }

    static synchronized List<Object> items() {
        return new ArrayList<>(items.values());
    }

    static DataRecord put(PutDataRequest request) {
        DataRecord item;
        synchronized (WearHub.class) {
            Map<String, Object> values = new HashMap<>();
            for (Map.Entry<String, Object> entry : request.values.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Asset && ((Asset) value).data != null) {
                    value = storeAsset(((Asset) value).data);
                }
                values.put(entry.getKey(), value);
            }
            DataRecord old = items.get(request.path);
            if (old != null && sameValues(old.values(), values)) {
                // An identical put changes nothing and tells no one.
                return old;
            }
            item = new DataRecord(new Uri.Builder().scheme("content").authority(AUTHORITY).path(request.path).build(), values);
            items.put(request.path, item);
        }
        changed(1, item);
        return item;
    }

    static int delete(Uri uri) {
        List<DataRecord> removed = new ArrayList<>();
        synchronized (WearHub.class) {
            Iterator<DataRecord> iterator = items.values().iterator();
            while (iterator.hasNext()) {
                DataRecord item = iterator.next();
                if (Objects.equals(item.getUri().getPath(), uri.getPath())
                        && (uri.getHost() == null || uri.getHost().equals(item.getUri().getHost()))) {
                    iterator.remove();
                    removed.add(item);
                }
            }
        }
        for (DataRecord item : removed) {
            changed(2, item);
        }
        return removed.size();
    }

    static synchronized byte[] assetBytes(Asset asset) {
        return asset.data != null ? asset.data : assets.get(asset.digest);
    }

    // What a request item carries: the bytes of its asset, or else its values as JSON.
    public static synchronized byte[] body(Uri uri) {
        DataRecord item = items.get(uri.getPath());
        if (item == null || !AUTHORITY.equals(uri.getAuthority())) {
            return null;
        }
        for (Object value : item.values().values()) {
            if (value instanceof Asset) {
                return assetBytes((Asset) value);
            }
        }
        return new JSONObject(item.values()).toString().getBytes(StandardCharsets.UTF_8);
    }

    // Delivers a message to every registered message listener, on the listener's looper.
    public static void sendMessage(String path, byte[] data) {
        MessageEvent event = new MessageEvent(0, path, data, PHONE_NODE);
        for (ListenerRegistry.Entry entry : MESSAGES.entries) {
            if (entry.accepts("com.google.android.gms.wearable.MESSAGE_RECEIVED")) {
                entry.executor.execute(() -> ((OnMessageReceivedListener) entry.listener).onMessageReceived(event));
            }
        }
    }

    public static File tempFile(byte[] bytes) throws IOException {
        File file = File.createTempFile("wear", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        file.deleteOnExit();
        return file;
    }

    private static Asset storeAsset(byte[] bytes) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder digest = new StringBuilder();
            for (byte b : hash) {
                digest.append(String.format("%02x", b));
            }
            assets.put(digest.toString(), bytes.clone());
            return new Asset(null, digest.toString(), null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean sameValues(Map<String, Object> a, Map<String, Object> b) {
        if (!a.keySet().equals(b.keySet())) {
            return false;
        }
        for (String key : a.keySet()) {
            Object x = a.get(key);
            Object y = b.get(key);
            boolean same = x instanceof Asset && y instanceof Asset
                    ? Objects.equals(((Asset) x).digest, ((Asset) y).digest)
                    : x instanceof byte[] && y instanceof byte[] ? Arrays.equals((byte[]) x, (byte[]) y) : Objects.equals(x, y);
            if (!same) {
                return false;
            }
        }
        return true;
    }

    // Tells the data listeners (on their loopers) and every live phone listener about one change.
    private static void changed(int type, DataRecord item) {
        // In this stub data listeners get every change whatever filters they were registered with,
        // while the real data layer delivers only the events that match them.
        for (ListenerRegistry.Entry entry : DATA.entries) {
            List<Object> events = new ArrayList<>();
            events.add(new DataEvent(type, item));
            entry.executor.execute(() -> ((OnDataChangedListener) entry.listener).onDataChanged(new DataEventBuffer(events)));
        }
        List<ListenerServiceBinder> listeners;
        synchronized (WearHub.class) {
            listeners = new ArrayList<>(phones);
        }
        for (ListenerServiceBinder phone : listeners) {
            CursorWindow window = new CursorWindow("wear-events");
            window.setNumColumns(2);
            window.allocRow();
            window.putString(item.getUri().toString(), 0, 0);
            window.putLong(type, 0, 1);
            phone.onDataChanged(new DataHolder(new String[]{"path", "event_type"}, new CursorWindow[]{window}, 0));
        }
    }

    // Registered listeners of one kind (data or message), each with its filters and executor.
    public static final class ListenerRegistry {
        final List<Entry> entries = new java.util.concurrent.CopyOnWriteArrayList<>();

        public void register(WearableClientImpl client, TaskStatusCallback callback, Object listener, ListenerRegistration options) {
            ListenerHolder holder = options.dataListenerHolder != null ? options.dataListenerHolder : options.messageListenerHolder;
            entries.add(new Entry(listener, options.filters, holder.executor));
            callback.onResult(new com.google.android.gms.common.api.Status(0));
        }

        boolean remove(Object listener) {
            for (Entry entry : entries) {
                if (entry.listener == listener) {
                    return entries.remove(entry);
                }
            }
            return false;
        }

        static final class Entry {
            final Object listener;
            final IntentFilter[] filters;
            final java.util.concurrent.Executor executor;

            Entry(Object listener, IntentFilter[] filters, java.util.concurrent.Executor executor) {
                this.listener = listener;
                this.filters = filters;
                this.executor = executor;
            }

            boolean accepts(String action) {
                if (filters == null) {
                    return true;
                }
                for (IntentFilter filter : filters) {
                    if (filter.hasAction(action)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
