package com.eltevia.ailink.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltevia.ailink.WatchRequestListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Wearable;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.LongRef;
import unnamed.AppServices;
import unnamed.AssistantClient;
import unnamed.DispatchTask;
import unnamed.OnDataChangedListener;
import unnamed.ResponseMode;
import unnamed.WatchConfigStore;
import unnamed.WatchRequestTask;

/**
 * The watch's two routes to its AI services: its own network (HTTPS to a local server this test
 * starts, trusted through the test's own key) and the phone (the phone relay and its assistant
 * stand-in in the same JVM, alive while a WatchRequestListener runs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WatchRouteTest.ShadowBoundNetwork.class)
public class WatchRouteTest {
    /** Network-bound DNS is native on Android; on the JVM the host's resolver answers. */
    @Implements(Network.class)
    public static class ShadowBoundNetwork extends ShadowNetwork {
        @Implementation
        protected InetAddress[] getAllByName(String host) throws java.net.UnknownHostException {
            return InetAddress.getAllByName(host);
        }
    }

    interface Responder {
        void respond(HttpExchange exchange) throws Exception;
    }

    static final class Call {
        final String path;
        final Map<String, List<String>> headers;
        final byte[] body;

        Call(String path, Map<String, List<String>> headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        JSONObject json() throws Exception {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        }

        String header(String name) {
            List<String> values = headers.get(name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase());
            return values == null ? null : values.get(0);
        }
    }

    HttpsServer server;
    String base;
    SSLSocketFactory previousFactory;
    final List<Call> calls = new CopyOnWriteArrayList<>();
    final Map<String, Responder> routes = new ConcurrentHashMap<>();
    ServiceController<WatchRequestListener> phone;
    WatchActivity activity;
    ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new WatchActivityTest.FakeKeyStoreProvider());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = WatchRouteTest.class.getResourceAsStream("localhost.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String path = exchange.getRequestURI().getPath();
            calls.add(new Call(path, exchange.getRequestHeaders(), body));
            Responder responder = routes.get(path);
            try {
                if (responder == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    responder.respond(exchange);
                }
            } catch (Exception e) {
                // a responder may cut the answer short on purpose
            } finally {
                exchange.close();
            }
        });
        server.start();
        base = "https://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                SystemClock.sleep(5);
                return size;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A validated Wi-Fi network is up (made here, so it carries this test's Network shadow).
        shadowOf(connectivity).clearAllNetworks();
        Network wifi = ShadowNetwork.newInstance(7);
        shadowOf(connectivity).addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(wifi, caps);
        RuntimeEnvironment.getApplication().getSharedPreferences("watch_settings", 0).edit()
                .putBoolean("gestureGuideSeen", true).commit();
    }

    @After
    public void tearDown() {
        if (phone != null) {
            phone.destroy();
        }
        if (activity != null) {
            // Nothing of this test may keep running into the next one.
            activity.serialExecutor.shutdownNow();
            activity.sharedExecutor.shutdownNow();
            try {
                activity.serialExecutor.awaitTermination(10, TimeUnit.SECONDS);
                activity.sharedExecutor.awaitTermination(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.stop(0);
    }

    // ---- helpers -------------------------------------------------------------------------

    JSONObject config() throws Exception {
        return new JSONObject().put("version", 1).put("providerId", 3).put("providerName", "P").put("protocol", "openai")
                .put("baseUrl", base + "/v1").put("apiKey", "key-1").put("model", "m").put("systemPrompt", "Be brief.")
                .put("asr", new JSONObject().put("baseUrl", base + "/v1").put("apiKey", "asr-key").put("asrModel", "whisper-1")
                        .put("protocol", "openAi"))
                .put("tts", new JSONObject().put("baseUrl", base + "/v1").put("apiKey", "tts-key").put("ttsModel", "tts-1")
                        .put("voice", "alloy").put("protocol", "openAi"))
                .put("speak", true);
    }

    WatchActivity launch(JSONObject config) {
        new WatchConfigStore(RuntimeEnvironment.getApplication()).saveConfig(config.toString().getBytes(StandardCharsets.UTF_8));
        activity = Robolectric.buildActivity(WatchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    void phoneConnected() {
        phone = Robolectric.buildService(WatchRequestListener.class).create();
    }

    void watchNetworkDown() {
        shadowOf(connectivity).clearAllNetworks();
    }

    /** Idles the main looper (where data listeners and UI posts run) until the condition holds. */
    void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the watch to request a network (none is usable). */
    void awaitNetworkRequest() throws Exception {
        await(() -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    /** The requested network does not come up within its timeout. */
    void failNetworkRequest() {
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onUnavailable();
        }
    }

    void awaitTurns(int count) throws Exception {
        await(() -> {
            try {
                return turns().length() == count;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** What the release of a recording runs: transcribe, then ask the model. */
    String sendRecording(byte[] pcm) {
        String id = java.util.UUID.randomUUID().toString();
        activity.requestId = id;
        activity.transcribing = true;
        activity.serialExecutor.execute(new WatchRequestTask(activity, pcm, ResponseMode.SEND, id));
        return id;
    }

    /** What "确认发送" runs: ask the model with a reviewed transcript. */
    String ask(String question, JSONObject config) {
        String id = java.util.UUID.randomUUID().toString();
        activity.requestId = id;
        activity.serialExecutor.execute(new WatchRequestTask(activity, id, question, config));
        return id;
    }

    JSONArray turns() throws Exception {
        return new JSONArray(activity.getStatePrefs().getString("turns", "[]"));
    }

    JSONObject lastTurn() throws Exception {
        JSONArray turns = turns();
        return turns.getJSONObject(turns.length() - 1);
    }

    void awaitStatus(String text) throws Exception {
        await(() -> text.equals(activity.statusView.getText().toString()));
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Responder json(String json) {
        return exchange -> answer(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static Responder events(String... data) {
        StringBuilder stream = new StringBuilder();
        for (String event : data) {
            stream.append("data: ").append(event).append("\n\n");
        }
        return exchange -> answer(exchange, 200, "text/event-stream", stream.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String delta(String text) throws Exception {
        return new JSONObject().put("choices", new JSONArray().put(new JSONObject().put("delta",
                new JSONObject().put("content", text)))).toString();
    }

    // ---- voice question and spoken answer over the watch's own network --------------------

    @Test
    public void voiceQuestionOverWatchNetworkIsAnsweredStoredAndSpoken() throws Exception {
        routes.put("/v1/audio/transcriptions", json("{\"text\":\"  What is \\u0007up?  \"}"));
        routes.put("/v1/chat/completions", events(delta("Sunny"), delta(" **skies**"), "[DONE]"));
        routes.put("/v1/audio/speech", exchange -> answer(exchange, 200, "audio/mpeg", new byte[] {1, 2, 3}));
        JSONArray old = new JSONArray();
        for (int i = 0; i < 13; i++) {
            old.put(new JSONObject().put("id", "t" + i).put("transcript", "q" + i).put("answer", "a" + i));
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("watch_state", 0).edit()
                .putString("turns", old.toString()).putString("fingerprint", "3:m").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        launch(config());

        // Press and hold, speak a little, release (the real gesture).
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 150, 0));
        ShadowLooper.idleMainLooper(550, TimeUnit.MILLISECONDS);
        assertTrue(activity.recording);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 150, 0));
        await(() -> activity.mediaPlayer != null);

        Call asr = calls.get(0);
        assertEquals("/v1/audio/transcriptions", asr.path);
        assertEquals("Bearer asr-key", asr.header("Authorization"));
        String form = new String(asr.body, StandardCharsets.ISO_8859_1);
        assertTrue(form.contains("name=\"model\"\r\n\r\nwhisper-1\r\n"));
        assertTrue(form.contains("filename=\"speech.wav\"\r\nContent-Type: audio/wav\r\n\r\nRIFF"));

        Call chat = calls.get(1);
        assertEquals("/v1/chat/completions", chat.path);
        assertEquals("Bearer key-1", chat.header("Authorization"));
        JSONObject request = chat.json();
        assertTrue(request.getBoolean("stream"));
        JSONArray messages = request.getJSONArray("messages");
        // system prompt + the last 12 turns as context + the new question
        assertEquals(1 + 24 + 1, messages.length());
        assertEquals("system", messages.getJSONObject(0).getString("role"));
        assertEquals("q1", messages.getJSONObject(1).getString("content"));
        assertEquals("What is up?", messages.getJSONObject(25).getString("content"));

        JSONObject turn = lastTurn();
        assertEquals(14, turns().length());
        assertEquals("What is up?", turn.getString("transcript"));
        assertEquals("Sunny **skies**", turn.getString("answer"));
        // The turn went to the phone's queue (a data item); nothing is left pending.
        assertEquals("[]", activity.getStatePrefs().getString("pendingTurns", null));

        Call speech = calls.get(2);
        assertEquals("/v1/audio/speech", speech.path);
        assertEquals("Sunny skies", speech.json().getString("input"));
        assertEquals(View.VISIBLE, activity.stopPlaybackButton.getVisibility());
        activity.stopPlaybackButton.performClick();
        assertNull(activity.mediaPlayer);
        assertEquals(3, calls.size());
    }

    // ---- web search, Anthropic streaming ---------------------------------------------------

    @Test
    public void webSearchEvidenceGoesIntoTheAnthropicRequest() throws Exception {
        routes.put("/search", json(new JSONObject().put("results", new JSONArray()
                .put(new JSONObject().put("url", "https://a.example/1").put("title", "A").put("text", "alpha text"))
                .put(new JSONObject().put("url", "https://b.example/2").put("highlights", new JSONArray().put("h1").put("h2")))
                .put(new JSONObject().put("url", "https://a.example/1").put("text", "duplicate"))).toString()));
        routes.put("/v1/messages", events(
                "{\"type\":\"message_start\"}",
                "{\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\"See \"}}",
                "{\"type\":\"content_block_delta\",\"delta\":{\"type\":\"text_delta\",\"text\":\"[A](https://a.example/1)\"}}",
                "{\"type\":\"message_stop\"}"));
        JSONObject config = config().put("speak", false).put("protocol", "anthropic_messages").put("searchEnabled", true)
                .put("search", new JSONObject().put("service", "exa").put("apiKey", "search-key")
                        .put("endpoint", base + "/search").put("maxResults", 2));
        launch(config);

        ask("news?", config);
        awaitTurns(1);

        Call search = calls.get(0);
        assertEquals("search-key", search.header("x-api-key"));
        assertEquals("news?", search.json().getString("query"));
        assertEquals(2, search.json().getInt("numResults"));
        Call chat = calls.get(1);
        assertEquals("/v1/messages", chat.path);
        assertEquals("key-1", chat.header("x-api-key"));
        assertEquals("2023-06-01", chat.header("anthropic-version"));
        JSONObject request = chat.json();
        assertEquals(4096, request.getInt("max_tokens"));
        assertTrue(request.getString("system").startsWith("Be brief.\nUse the supplied web evidence."));
        String question = request.getJSONArray("messages").getJSONObject(0).getString("content");
        assertTrue(question.startsWith("news?\n\nWeb search retrieved at "));
        JSONArray evidence = new JSONArray(question.substring(question.indexOf("\n[") + 1));
        assertEquals(2, evidence.length());
        assertEquals("alpha text", evidence.getJSONObject(0).getString("excerpt"));
        assertEquals("h1\nh2", evidence.getJSONObject(1).getString("excerpt"));
        assertEquals("See [A](https://a.example/1)", lastTurn().getString("answer"));
        assertTrue(lastTurn().getBoolean("searchUsed"));
    }

    // ---- voice question and spoken answer through the phone ----------------------------------

    @Test
    public void phoneRouteTranscribesAnswersAndSpeaks() throws Exception {
        phoneConnected();
        JSONObject search = new JSONObject().put("service", "exa").put("apiKey", "search-key").put("endpoint", base + "/search");
        List<Object> sentSearch = new CopyOnWriteArrayList<>();
        OnDataChangedListener chatItems = events -> {
            for (int i = 0; i < events.count(); i++) {
                DataEvent event = (DataEvent) events.get(i);
                DataItem item = event.getDataItem();
                if (event.getType() == 1 && item.getUri().getPath().contains("/remote-chat/")) {
                    sentSearch.add(item.values().get("search"));
                }
            }
        };
        Wearable.getDataClient(RuntimeEnvironment.getApplication()).addListener(chatItems);
        launch(config().put("searchEnabled", true).put("search", search));

        sendRecording(new byte[32000]);
        await(() -> activity.mediaPlayer != null);
        Wearable.getDataClient(RuntimeEnvironment.getApplication()).removeListener(chatItems);
        // The chat request carries the config's search settings.
        assertEquals(java.util.Arrays.asList(search.toString()), sentSearch);

        JSONObject turn = lastTurn();
        // 32000 bytes of PCM make a 32044-byte WAV.
        assertEquals("heard (32044 bytes)", turn.getString("transcript"));
        assertEquals("answer to: heard (32044 bytes)", turn.getString("answer"));
        // What the phone's assistant was handed, besides the config request and the saved turn.
        List<String> kinds = new ArrayList<>();
        JSONArray messages = null;
        for (Map<String, Object> request : ((AssistantClient) AppServices.get().assistant).received) {
            String kind = (String) request.get("kind");
            if (kind.startsWith("remote-")) {
                kinds.add(kind);
            }
            if (kind.equals("remote-chat")) {
                messages = new JSONArray(new String((byte[]) request.get("body"), StandardCharsets.UTF_8));
            }
        }
        assertEquals(java.util.Arrays.asList("remote-asr", "remote-chat", "remote-tts"), kinds);
        assertEquals("heard (32044 bytes)", messages.getJSONObject(messages.length() - 1).getString("content"));
        assertTrue(calls.isEmpty());
    }

    // ---- route fallbacks -------------------------------------------------------------------

    @Test
    public void phoneUnreachableFallsBackToTheWatchNetwork() throws Exception {
        routes.put("/v1/audio/transcriptions", json("{\"text\":\"from the watch\"}"));
        phoneConnected();
        launch(config().put("speak", false));

        // The phone refuses audio over 4 MiB and says its network failed.
        sendRecording(new byte[4 * 1024 * 1024 + 2]);
        awaitTurns(1);

        assertEquals(1, calls.size());
        assertEquals("/v1/audio/transcriptions", calls.get(0).path);
        // The chat went to the phone again, which is connected.
        assertEquals("answer to: from the watch", lastTurn().getString("answer"));
    }

    @Test
    public void watchNetworkDownFallsBackToThePhone() throws Exception {
        watchNetworkDown();
        launch(config().put("speak", false));

        ask("hello?", config());
        awaitNetworkRequest();
        // Not connected at the first lookup: the phone comes up while the watch waits for a network.
        phoneConnected();
        failNetworkRequest();
        awaitTurns(1);

        assertEquals("answer to: hello?", lastTurn().getString("answer"));
    }

    @Test
    public void bothRoutesDownIsReported() throws Exception {
        phoneConnected();
        watchNetworkDown();
        launch(config());

        sendRecording(new byte[4 * 1024 * 1024 + 2]);
        awaitNetworkRequest();
        failNetworkRequest();
        awaitStatus("\u624b\u673a\u4e0e\u624b\u8868\u7f51\u7edc\u5747\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u8fde\u63a5\u540e\u91cd\u8bd5");
        assertFalse(activity.transcribing);
    }

    // ---- errors shown as they are, never retried on the other route ------------------------

    @Test
    public void serviceErrorsAreShownAndNotRetried() throws Exception {
        routes.put("/v1/chat/completions", exchange -> answer(exchange, 401, "application/json", "{}".getBytes()));
        routes.put("/v1/audio/transcriptions", exchange -> answer(exchange, 200, "application/json", new byte[2 * 1024 * 1024 + 1]));
        launch(config());

        ask("q", config());
        awaitStatus("\u6a21\u578b\u8bf7\u6c42\u5931\u8d25\uff08HTTP 401\uff09\uff0c\u8bf7\u68c0\u67e5\u670d\u52a1\u914d\u7f6e");
        sendRecording(new byte[32000]);
        awaitStatus("\u670d\u52a1\u54cd\u5e94\u8fc7\u5927");
        assertEquals(2, calls.size());

        ask("q", config().put("baseUrl", base.replace("https:", "http:")));
        awaitStatus("\u624b\u8868\u7aef API \u5730\u5740\u5fc5\u987b\u4f7f\u7528 HTTPS");
        assertEquals(2, calls.size());
        assertEquals(0, turns().length());
    }

    @Test
    public void brokenStreamAfterPartialAnswerIsNotRetried() throws Exception {
        routes.put("/v1/chat/completions", exchange -> {
            exchange.sendResponseHeaders(200, 100000);
            OutputStream out = exchange.getResponseBody();
            out.write(("data: " + delta("Half an ans") + "\n\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            Thread.sleep(50);
            throw new java.io.IOException("connection dropped");
        });
        launch(config());

        ask("q", config());
        awaitStatus("\u8fde\u63a5\u4e2d\u65ad\uff0c\u5df2\u6536\u5230\u90e8\u5206\u56de\u7b54\uff1b\u4e3a\u907f\u514d\u91cd\u590d\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e\u624b\u52a8\u91cd\u8bd5");
        assertEquals(1, calls.size());
    }

    @Test
    public void partialAnswersReachTheScreenAtMostEvery250Ms() throws Exception {
        launch(config());
        String id = "11111111-2222-3333-4444-555555555555";
        activity.requestId = id;
        BooleanRef received = new BooleanRef();
        DispatchTask onPartial = new DispatchTask(received, new LongRef(), activity, id);
        onPartial.invoke("Sun");
        onPartial.invoke("Sunny");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.element);
        assertEquals("Sun", activity.answerView.getText().toString().trim());
        Thread.sleep(260);
        onPartial.invoke("Sunny day");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sunny day", activity.answerView.getText().toString().trim());
    }
}
