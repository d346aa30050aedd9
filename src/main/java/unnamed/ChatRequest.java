package unnamed;

import com.google.android.gms.wearable.Asset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills a remote-chat request item: the conversation as a JSON asset plus the model selection.
 */
public final class ChatRequest implements Function1<Object, Object> {
    public final byte[] messages;
    public final int providerId;
    public final String model;
    public final boolean searchEnabled;
    public final String search;

    public ChatRequest(byte[] messages, int providerId, String model, boolean searchEnabled, String search) {
        this.messages = messages;
        this.providerId = providerId;
        this.model = model;
        this.searchEnabled = searchEnabled;
        this.search = search;
    }

    @Override
    public final Object invoke(Object request) {
        a2 map = ((t6) request).b;
        map.a.put("messages", new Asset(this.messages, null, null, null));
        map.a.put("providerId", Integer.valueOf(this.providerId));
        map.a.put("model", this.model);
        map.a.put("searchEnabled", Boolean.valueOf(this.searchEnabled));
        // The search settings go along only when the config has them.
        if (this.search != null) {
            map.a.put("search", this.search);
        }
        return Unit.INSTANCE;
    }
}
