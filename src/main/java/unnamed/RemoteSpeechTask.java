/*
 * Carries out speech work as a Kotlin Function1 whose behavior depends on kind. primary and
 * secondary hold captured values, and the invoke argument supplies the rest. Kinds 0 and 3 relay
 * recognition and speech synthesis through the phone node named by the argument. Kind 1 posts WAV
 * audio to a recognition service configured in JSON over the Network passed in. Any other kind
 * forwards streamed text to a callback and flags non-empty input. acquireWatchNetwork finds or
 * requests a Wi-Fi or cellular network and runs the stored block on it. Every throwable leaves
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Base64;

import com.eltevia.ailink.wear.WatchActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteSpeechTask implements Function1<Object, Object> {
    public final int kind;
    /**
     * Cast per kind. For kind 1, primary is the JSON config and secondary the WAV bytes; for the
     * default kind, they are a BooleanRef and a text callback.
     */
    public final Object primary;
    public final Object secondary;

    public RemoteSpeechTask(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    // The watch-network route: runs the wrapped call on a Wi-Fi or cellular network of the watch.
    public final Object acquireWatchNetwork() {
        try {
            // primary must be the WatchActivity and secondary the block that receives the chosen
            // Network.
            WatchActivity activity = (WatchActivity) this.primary;
            Function1 block = (Function1) this.secondary;
            WatchNetworks networks = new WatchNetworks(activity);
            ConnectivityManager connectivityManager = networks.connectivityManager;
            Network[] allNetworks = connectivityManager.getAllNetworks();
            Network network = null;
            int length = allNetworks.length;
            int i2 = 0;
            // Look for an existing Wi-Fi or cellular network with validated internet access.
            while (true) {
                if (i2 >= length) {
                    break;
                }
                Network it = allNetworks[i2];
                NetworkCapabilities netCaps = connectivityManager.getNetworkCapabilities(it);
                // Networks without a capabilities object are skipped. The first network in
                // getAllNetworks order that passes both checks wins, and the search stops there.
                if (netCaps == null || ((!netCaps.hasTransport(1) && !netCaps.hasTransport(0)) || !netCaps.hasCapability(16))) {
                    i2++;
                } else {
                    network = it;
                    break;
                }
            }
            if (network != null) {
                // A network found this way is used without registering any callback, so nothing
                // needs unregistering.
                return block.invoke(network);
            }
            // Otherwise request one and wait for the callback.
            AtomicReference networkRef = new AtomicReference();
            CountDownLatch latch = new CountDownLatch(1);
            // The request asks for either transport with capability 12 (internet), not validation,
            // so the network it yields may be unvalidated.
            NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).addTransportType(0).addCapability(12).build();
            NetworkWaitCallback callback = new NetworkWaitCallback(networks, networkRef, latch);
            try {
                connectivityManager.requestNetwork(request, callback, 10000);
                // The 11-second wait is one second longer than the 10000 ms request timeout. If
                // the latch is still not released, an IOException is thrown.
                if (!latch.await(11L, TimeUnit.SECONDS)) {
                    throw new IOException("手表 Wi-Fi 或蜂窝网络不可用");
                }
                Network bound = (Network) networkRef.get();
                // The latch can also be released with no network stored. That case is reported as
                // a separate IOException.
                if (bound == null) {
                    throw new IOException("手表网络不可用");
                }
                return block.invoke(bound);
            } catch (SecurityException e) {
                throw new IOException("无法获取手表网络", e);
            } finally {
                try {
                    connectivityManager.unregisterNetworkCallback(callback);
                } catch (Exception ignored) {
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    WatchActivity activity = (WatchActivity) this.primary;
                    byte[] speechWav = (byte[]) this.secondary;
                    String nodeId = (String) obj;
                    // Sends the WAV bytes as a remote-asr request to the phone node. A null or
                    // blank transcript becomes a PhoneRelayException with a false flag.
                    PhoneRelayResult remoteResponse = ModelGateway.requestWithTimeout(new ModelGateway(activity, nodeId), "remote-asr", new KindCallback(4, speechWav));
                    String transcript = remoteResponse.transcript;
                    if (transcript != null) {
                        String text = StringsKt.isBlank(transcript) ? null : transcript;
                        if (text != null) {
                            return text;
                        }
                    }
                    throw new PhoneRelayException("手机未返回识别文字", false);
                }
                case 1: {
                    JSONObject config = (JSONObject) this.primary;
                    byte[] speech = (byte[]) this.secondary;
                    Network network = (Network) obj;
                    ModelGateway modelGateway = new ModelGateway(config, network);
                    // The asr section must exist. baseUrl, apiKey and protocol are read with
                    // getString, which throws JSONException when a key is missing.
                    JSONObject asrConfig = config.optJSONObject("asr");
                    if (asrConfig == null) {
                        throw new ProtocolException("请先在手机端配置语音识别");
                    }
                    String baseUrl = asrConfig.getString("baseUrl");
                    String apiKey = asrConfig.getString("apiKey");
                    String protocol = asrConfig.getString("protocol");
                    if (protocol != null) {
                        // The protocol name selects the request shape. An unlisted name falls
                        // through to the unsupported-protocol error.
                        switch (protocol) {
                            case "doubao": {
                                // The WAV is base64-encoded with flag 2 (NO_WRAP, so no line
                                // breaks) and sent inline in the JSON body with a fixed uid and
                                // model name.
                                JSONObject body = new JSONObject()
                                        .put("user", new JSONObject().put("uid", "between-models"))
                                        .put("audio", new JSONObject().put("data", Base64.encodeToString(speech, 2)).put("format", "wav"))
                                        .put("request", new JSONObject().put("model_name", "bigmodel"));
                                URL url = ModelGateway.buildHttpsUrl(baseUrl, "/api/v3/auc/bigmodel/recognize/flash");
                                HttpURLConnection connection = ModelGateway.openPostConnection(modelGateway, url, apiKey, true, false, false, 24);
                                try {
                                    connection.setRequestProperty("Content-Type", "application/json");
                                    // The resource id comes from asrModel, each request gets a
                                    // fresh random UUID, and the sequence header is -1.
                                    connection.setRequestProperty("X-Api-Resource-Id", asrConfig.getString("asrModel"));
                                    connection.setRequestProperty("X-Api-Request-Id", UUID.randomUUID().toString());
                                    connection.setRequestProperty("X-Api-Sequence", "-1");
                                    OutputStream outputStream = connection.getOutputStream();
                                    try {
                                        outputStream.write(body.toString().getBytes(Charsets.UTF_8));
                                    } catch (Throwable writeError) {
                                        CloseableKt.closeFinally(outputStream, writeError);
                                        throw writeError;
                                    }
                                    outputStream.close();
                                    JSONObject response = ModelGateway.parseJson(ModelGateway.readResponseBody(connection, 2097152));
                                    String statusCode = connection.getHeaderField("X-Api-Status-Code");
                                    // Success is judged by the X-Api-Status-Code header, not the
                                    // HTTP status. An absent header is accepted, and any value
                                    // other than 20000000 throws a ProtocolException that includes
                                    // the code.
                                    if (statusCode != null && !statusCode.equals("20000000")) {
                                        throw new ProtocolException("豆包语音识别失败（状态码 " + statusCode + "），请检查资源权限");
                                    }
                                    // A missing result or text yields an empty string, which is
                                    // still passed to sanitizeText.
                                    String text = "";
                                    JSONObject result = response.optJSONObject("result");
                                    if (result != null) {
                                        String resultText = result.optString("text");
                                        if (resultText != null) {
                                            text = resultText;
                                        }
                                    }
                                    return ModelGateway.sanitizeText(text);
                                } finally {
                                    connection.disconnect();
                                }
                            }
                            case "mimo": {
                                // The audio goes as a base64 data URL inside an input_audio part
                                // of a single user chat message, with language set to auto.
                                JSONObject inputAudio = new JSONObject()
                                        .put("data", "data:audio/wav;base64," + Base64.encodeToString(speech, 2))
                                        .put("format", "wav");
                                JSONArray content = new JSONArray()
                                        .put(new JSONObject().put("type", "input_audio").put("input_audio", inputAudio));
                                JSONArray messages = new JSONArray()
                                        .put(new JSONObject().put("role", "user").put("content", content));
                                JSONObject body = new JSONObject()
                                        .put("model", asrConfig.getString("asrModel")).put("messages", messages)
                                        .put("asr_options", new JSONObject().put("language", "auto"));
                                URL url = ModelGateway.buildHttpsUrl(baseUrl, "/chat/completions");
                                // The transcript is taken from choices[0].message.content. A
                                // missing array, choice or message leaves the empty string.
                                JSONArray choices = ModelGateway.parseJson(ModelGateway.postJson(modelGateway, url, apiKey, body, null, 0, false, 120))
                                        .optJSONArray("choices");
                                String text = "";
                                if (choices != null) {
                                    JSONObject choice = choices.optJSONObject(0);
                                    if (choice != null) {
                                        JSONObject message = choice.optJSONObject("message");
                                        if (message != null) {
                                            String messageText = message.optString("content");
                                            if (messageText != null) {
                                                text = messageText;
                                            }
                                        }
                                    }
                                }
                                return ModelGateway.sanitizeText(text);
                            }
                            case "openAi":
                            case "deepseek": {
                                // The boundary is a fixed prefix plus a random UUID, so it is
                                // unlikely to appear inside the audio bytes.
                                String boundary = "BetweenModels" + UUID.randomUUID();
                                boolean deepseek = Intrinsics.areEqual(asrConfig.getString("protocol"), "deepseek");
                                // The deepseek protocol posts to /tools/asr and omits the model
                                // part. openAi posts to /audio/transcriptions with a model part
                                // before the file.
                                URL url = ModelGateway.buildHttpsUrl(baseUrl, deepseek ? "/tools/asr" : "/audio/transcriptions");
                                HttpURLConnection connection = ModelGateway.openPostConnection(modelGateway, url, apiKey, false, false, false, 28);
                                try {
                                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=".concat(boundary));
                                    OutputStream outputStream = connection.getOutputStream();
                                    try {
                                        if (!deepseek) {
                                            outputStream.write(("--" + boundary
                                                    + "\r\nContent-Disposition: form-data; name=\"model\"\r\n\r\n"
                                                    + asrConfig.getString("asrModel") + "\r\n").getBytes(Charsets.UTF_8));
                                        }
                                        Charset charset = Charsets.UTF_8;
                                        // Each part opens with two dashes, the boundary and CRLF.
                                        // The closing delimiter adds two trailing dashes after the
                                        // last boundary.
                                        outputStream.write(("--" + boundary
                                                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"speech.wav\"\r\nContent-Type: audio/wav\r\n\r\n")
                                                .getBytes(charset));
                                        outputStream.write(speech);
                                        outputStream.write(("\r\n--" + boundary + "--\r\n").getBytes(charset));
                                    } catch (Throwable writeError) {
                                        CloseableKt.closeFinally(outputStream, writeError);
                                        throw writeError;
                                    }
                                    outputStream.close();
                                    // Only the top-level text field is read. optString returns an
                                    // empty string when it is absent.
                                    String text = ModelGateway.parseJson(ModelGateway.readResponseBody(connection, 2097152)).optString("text");
                                    return ModelGateway.sanitizeText(text);
                                } finally {
                                    connection.disconnect();
                                }
                            }
                            default:
                                break;
                        }
                    }
                    // Reached when the protocol matches none of the cases above.
                    throw new ProtocolException("手表不支持此语音识别协议");
                }
                case 3: {
                    WatchActivity activity = (WatchActivity) this.primary;
                    String text = (String) this.secondary;
                    String nodeId = (String) obj;
                    // Sends the text as a remote-tts request. Missing audio throws, a missing
                    // format defaults to mp3, and the result pairs the audio bytes with the
                    // format.
                    PhoneRelayResult remoteResponse3 = ModelGateway.requestWithTimeout(new ModelGateway(activity, nodeId), "remote-tts", new KindCallback(5, text));
                    byte[] audio = remoteResponse3.audio;
                    if (audio == null) {
                        throw new PhoneRelayException("手机未返回朗读音频", false);
                    }
                    String audioFormat = remoteResponse3.audioFormat;
                    if (audioFormat == null) {
                        audioFormat = "mp3";
                    }
                    return new Pair(audio, audioFormat);
                }
                default: {
                    BooleanRef receivedAny = (BooleanRef) this.primary;
                    Function1 updateOfficialText = (Function1) this.secondary;
                    String speechText = (String) obj;
                    // A non-empty chunk sets receivedAny, but every chunk, even an empty one, is
                    // forwarded to the callback. The result is Unit.
                    if (speechText.length() > 0) {
                        receivedAny.element = true;
                    }
                    updateOfficialText.invoke(speechText);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
