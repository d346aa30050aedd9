/*
 * Writes one chat request into a PutDataMapRequest's map: the serialized conversation bytes become
 * an Asset under messages, next to the provider id, model name and search flag. It returns Unit so
 * that it can serve as a Kotlin lambda that edits the request before it is sent.
 */
package unnamed;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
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
        DataMap map = ((PutDataMapRequest) request).map;
        // The conversation goes as an Asset, the data layer's form for binary payloads, not as a
        // plain map value.
        map.values.put("messages", new Asset(this.messages, null, null, null));
        map.values.put("providerId", Integer.valueOf(this.providerId));
        map.values.put("model", this.model);
        map.values.put("searchEnabled", Boolean.valueOf(this.searchEnabled));
        // The search settings go along only when the config has them.
        if (this.search != null) {
            map.values.put("search", this.search);
        }
        return Unit.INSTANCE;
    }
}
