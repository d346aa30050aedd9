/*
 * Runs a voice chat screen on a watch. A press and hold on the chat page records audio, the
 * direction of the lift picks send, review or cancel, and finishRecording hands the PCM and a
 * fresh request id to a task on serialExecutor. askModel builds a short context from the turn
 * history in statePrefs and gets an answer through requestWithFallback, which tries the phone
 * first when findPhoneNode finds one and the watch network otherwise; it then stores the turn and
 * puts it on the Wearable Data Layer. Reply items for the current request id come in through
 * onDataChanged, and handleReply reads their fields and audio and posts them to the main thread.
 * Main-thread code and serialExecutor tasks share requestId, requestGeneration and the recording
 * fields, and most methods use view fields that only exist once onCreate has built them.
 */
package com.eltevia.ailink.wear;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.wearable.Asset;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.splashscreen.SplashScreenImpl31;
import androidx.core.splashscreen.SplashScreenImpl;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.data.DataBufferIterator;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import unnamed.BackCallbackRegistrar;
import unnamed.BackInvokedHandler;
import unnamed.ButtonAction;
import unnamed.CompanionClickListener;
import unnamed.DataItemImpl;
import unnamed.DataMapItemOrListenerRemoval;
import unnamed.DataNodeCapabilityClient;
import unnamed.DataTask;
import unnamed.DispatchTask;
import unnamed.FrozenDataItem;
import unnamed.GetFdForAssetResponse;
import unnamed.GoogleApi;
import unnamed.GoogleApiSettings;
import unnamed.IterableUtils;
import unnamed.ListenerKey;
import unnamed.LocalizedStrings;
import unnamed.MarkdownRenderer;
import unnamed.ModeClickListener;
import unnamed.ModelGateway;
import unnamed.NoOptions;
import unnamed.ObjectLists;
import unnamed.OnDataChangedListener;
import unnamed.OnMessageReceivedListener;
import unnamed.Pair;
import unnamed.PhoneRelayException;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackErrorListener;
import unnamed.PlaybackPreparedListener;
import unnamed.ProtocolException;
import unnamed.PutDataMapRequest;
import unnamed.PutDataRequest;
import unnamed.RecordControlView;
import unnamed.RegistrationMethods;
import unnamed.RemoteSpeechTask;
import unnamed.ReplyUpdateTask;
import unnamed.ResponseMode;
import unnamed.RouteStatusTask;
import unnamed.ScrollRestoreTask;
import unnamed.SettingsDialogListener;
import unnamed.SpeakToggleListener;
import unnamed.SpeechIndicatorView;
import unnamed.StringHelpers;
import unnamed.SynchronizedLazyImpl;
import unnamed.WatchActivityTask;
import unnamed.WatchCallbackReference;
import unnamed.WatchConfigStore;
import unnamed.WatchGestureListener;
import unnamed.WatchLabel;
import unnamed.WatchNetworkRequest;
import unnamed.WatchRequestTask;
import unnamed.WatchTask;
import unnamed.WatchValueProvider;
import unnamed.PlayServicesHelpers;

/**
 * Registered as a Data Layer data listener and a message listener between onStart and onStop.
 * Fields marked volatile are read across threads, and volatile makes a write on one thread visible
 * to the others.
 */
public final class WatchActivity extends Activity implements OnDataChangedListener, OnMessageReceivedListener {

    /**
     * showPage treats 0 as the chat page and 1 as the settings page. The gesture guide is
     * container child 2 and only ever replaces page 0.
     */
    public static final int PAGE_CHAT = 0;
    public WatchLabel settingsStatus;
    public WatchLabel configSummary;
    public LinearLayout serviceDetails;
    public WatchLabel beginnerMode;
    public WatchLabel simpleMode;
    public Switch speakSwitch;
    public RecordControlView recordingOverlay;
    public int currentPage;
    /**
     * Set once a right swipe on the settings page has switched back to chat. Until that finger
     * lifts or is cancelled, dispatchTouchEvent feeds events only to chatGestures.
     */
    public boolean swipingBack;
    /**
     * Belongs to this activity: showPage and onDestroy recycle it before dropping the reference.
     */
    public MotionEvent lastDownEvent;
    public boolean touchConsumed;
    /**
     * While true, dispatchTouchEvent treats moves and lifts on the chat page as recording
     * gestures. It is cleared on every down event and after a lift or cancel.
     */
    public boolean pressHoldActive;
    public boolean awaitingReply;
    public boolean showingGestureGuide;
    public GestureDetector chatGestures;
    /**
     * True only around the setChecked call in refreshSettingsUi.
     */
    public boolean updatingSwitch;
    public BackInvokedHandler backCallback;
    public String lastSpokenKey;
    public boolean sessionActive;
    /**
     * Set by finishRecording when a recording is handed off for recognition.
     */
    public volatile boolean transcribing;
    public AudioRecord audioRecord;
    public Thread recordThread;
    public volatile boolean recording;
    /**
     * stopReply cancels this future with interruption and then drops it.
     */
    public Future replyFuture;
    public long recordStartMs;
    /**
     * stopReply takes the HTTP connection out of this gateway's link atomically and disconnects
     * it.
     */
    public volatile ModelGateway activeRequest;
    /**
     * Id of the current voice request. onDataChanged accepts only reply items whose path ends in
     * it, and it survives recreation through the instance state or the activity preferences.
     */
    public volatile String requestId;
    /**
     * stopReply increments this each time it is called.
     */
    public int requestGeneration;
    public String lastTranscript;
    public boolean loadingSound;
    public boolean replyPending;
    public String statusText;
    public float downRawX;
    public float downRawY;
    public SpeechIndicatorView speechIndicator;
    public MediaPlayer mediaPlayer;
    /**
     * Temp file holding the current reply audio; stopReply deletes it.
     */
    public File replyFile;
    /**
     * Request id whose reply audio is not downloaded again by handleReply. onCreate reads it from
     * the activity preferences.
     */
    public String playedAudioId;
    /**
     * finishRecording takes this array and clears it after recordThread has been joined;
     * cancelRecording only clears it.
     */
    public volatile byte[] recordedPcm;
    public WatchLabel statusView;
    public WatchLabel transcriptView;
    public WatchLabel answerView;
    public WatchLabel confirmButton;
    public WatchLabel retryButton;
    public WatchLabel stopPlaybackButton;
    public WatchLabel companion;
    public WatchLabel emptyHistoryView;
    public LinearLayout historyContainer;
    public ScrollView historyScroll;
    public FrameLayout pagesContainer;
    /**
     * A single worker thread, so tasks from onResume, onStart, requestSync, finishRecording and
     * the listener callbacks run one at a time, in the order they were submitted.
     */
    public final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    /**
     * onDestroy stops this pool with shutdownNow, which interrupts tasks that are running.
     * serialExecutor only gets shutdown.
     */
    public final ExecutorService sharedExecutor = Executors.newCachedThreadPool();
    public final int colorBackground;
    public final int colorWhite;
    public final int colorMuted;
    public final int colorSubtle;
    public final int colorAccent;
    public final Handler mainHandler;
    public final SynchronizedLazyImpl historyRenderer;
    /**
     * Maps each label made by createLabel to its untranslated source text, so applyLanguage can
     * translate the label again.
     */
    public final LinkedHashMap labelTexts;
    public final SynchronizedLazyImpl configStore;
    public final SynchronizedLazyImpl statePrefs;
    public final SynchronizedLazyImpl settingsPrefs;
    public String language;
    /**
     * onCreate posts this when a reply was still pending. endPending and onDestroy remove it.
     */
    public final WatchActivityTask pendingTimeoutTask;

    public WatchActivity() {
        // -16777216 is 0xFF000000, opaque black, and -1 is opaque white.
        colorBackground = -16777216;
        colorWhite = -1;
        colorMuted = Color.rgb(146, 171, 198);
        colorSubtle = Color.rgb(177, 191, 211);
        colorAccent = Color.rgb(80, 165, 255);
        mainHandler = new Handler(Looper.getMainLooper());
        // Each lazy value is built on its first getValue call by a WatchValueProvider that
        // receives this activity and a selector number.
        historyRenderer = new SynchronizedLazyImpl(new WatchValueProvider(this, 3));
        labelTexts = new LinkedHashMap<>();
        configStore = new SynchronizedLazyImpl(new WatchValueProvider(this, 4));
        statePrefs = new SynchronizedLazyImpl(new WatchValueProvider(this, 0));
        settingsPrefs = new SynchronizedLazyImpl(new WatchValueProvider(this, 1));
        // Placeholder until onCreate reads the saved language setting.
        language = "zh";
        pendingTimeoutTask = new WatchActivityTask(this, 0);
    }

    // Prepends a 44-byte WAV header for 16 kHz mono 16-bit PCM.
    public static byte[] wrapWav(byte[] pcm) {
        // Little-endian order matches the RIFF format's multi-byte fields.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        Charset charset = Charsets.UTF_8;
        header.put("RIFF".getBytes(charset));
        // The RIFF size counts everything after this field: 36 more header bytes plus the data.
        // For 3200 PCM bytes it is 3236, and the returned array is 3244 bytes long.
        header.putInt(pcm.length + 36);
        header.put("WAVEfmt ".getBytes(charset));
        // A 16-byte fmt chunk follows, with format 1 (integer PCM) and one channel.
        header.putInt(16);
        header.putShort((short) 1);
        header.putShort((short) 1);
        header.putInt(16000);
        // Byte rate 32000 = 16000 samples per second × 1 channel × 2 bytes. Block align 2 and 16
        // bits per sample follow from the same layout.
        header.putInt(32000);
        header.putShort((short) 2);
        header.putShort((short) 16);
        header.put("data".getBytes(charset));
        header.putInt(pcm.length);
        byte[] headerBytes = header.array();
        int headerLength = headerBytes.length;
        int pcmLength = pcm.length;
        // copyOf pads the header with zeros up to the full length, and the PCM then fills that
        // tail.
        byte[] wav = Arrays.copyOf(headerBytes, headerLength + pcmLength);
        System.arraycopy(pcm, 0, wav, headerLength, pcmLength);
        return wav;
    }

    /**
     * Lets other classes pass an event to Activity's own dispatchTouchEvent, skipping this class's
     * override and its gesture handling.
     */
    public static final void dispatchTouchEventSuper(WatchActivity activity, MotionEvent event) {
        activity.superDispatchTouchEvent(event);
    }

    /**
     * Builds one of the two equal-width mode buttons on the settings page. The simple one gets a 4
     * dp left margin as the gap between them, and refreshSettingsUi applies the selection colours
     * later.
     */
    public static final WatchLabel createModeButton(WatchActivity activity, String text, boolean simple) {
        WatchLabel button = activity.createLabel(text, 12.0F, activity.colorWhite, true);
        // Width 0 with weight 1 splits the row evenly between the two buttons; -2 is WRAP_CONTENT
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0F);
        if (simple) {
            params.leftMargin = (int) (4.0F * button.getResources().getDisplayMetrics().density);
        }
        button.setLayoutParams(params);
        int padding = (int) (10.0F * button.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(new ModeClickListener(activity, simple));
        return button;
    }

    // Bits 8, 0x10 and 0x20 of flags select the defaults of the last three options.
    public static WatchLabel createTextView(WatchActivity activity, String text, float textSize, int color, boolean bold,
            int flags) {
        // Flag examples: 48 (0x30) keeps bold and turns both later options off. 56 (0x38) does the
        // same and also drops bold. 40 (0x28) drops bold, hides the view when empty and is not
        // wrapped. 8 drops bold and leaves both options on.
        if ((flags & 8) != 0) {
            bold = false;
        }
        boolean hideWhenEmpty = (flags & 0x10) == 0;
        boolean wrapped = (flags & 0x20) == 0;
        WatchLabel view = new WatchLabel(activity, hideWhenEmpty, wrapped);
        view.setText(text);
        view.setTextSize(textSize);
        view.setTextColor(color);
        // 17 is Gravity.CENTER; callers reset it to START (8388611) where text should align left.
        view.setGravity(17);
        // Only the initial text is checked here: a view created with empty text starts GONE (8)
        // when hideWhenEmpty is set.
        if (hideWhenEmpty && text.length() == 0) {
            view.setVisibility(8);
        }
        if (bold) {
            // Style 1 is Typeface.BOLD on the default family.
            view.setTypeface(null, 1);
        }
        return view;
    }

    /**
     * Appends one titled block of rows to serviceDetails. refreshSettingsUi passes 96 (0x60) for
     * the text-model and speech-recognition blocks, so neither a voice row nor the search rows
     * appear. It passes 64 (0x40) for speech output, which adds the voice row, and 32 (0x20) for
     * the search block, which adds the status row and maps service ids to display names.
     */
    public static void addServiceSection(WatchActivity activity, JSONObject config, String title, JSONObject section,
            String idKey, int flags) {
        boolean showVoice = (flags & 0x20) == 0;
        boolean isSearch = (flags & 0x40) == 0;
        ViewGroup group = activity.serviceDetails;
        // Flags 48 keep the title bold and visible. Its padding here and below is in raw pixels,
        // not density-scaled.
        WatchLabel header = createTextView(activity, activity.watchText(title), 13.0F, activity.colorWhite, true, 48);
        header.setGravity(8388611);
        header.setPadding(0, 10, 0, 5);
        group.addView(header);
        // The search status row reads searchEnabled from the whole config, not from the section.
        if (isSearch) {
            addDetailRow(activity, "\u72b6\u6001",
                    activity.watchText(config != null && config.optBoolean("searchEnabled", false) ? "\u5df2\u5f00\u542f"
                    : "\u5df2\u5173\u95ed"), "\u672a\u914d\u7f6e");
        }
        // org.json's optString returns an empty string for a missing key. addDetailRow treats that
        // as blank and shows the fallback instead.
        String provider = section != null ? section.optString(isSearch ? "name" : "providerName") : null;
        String idText;
        String providerFallback;
        // The provider fallback depends on the id: one message when an id passes the StringsKt.isBlank check,
        // the generic one otherwise.
        if (section != null && (idText = section.optString(idKey)) != null && !StringsKt.isBlank(idText)) {
            providerFallback = "\u540c\u6b65\u540e\u663e\u793a";
        } else {
            providerFallback = "\u672a\u914d\u7f6e";
        }
        addDetailRow(activity, "\u63d0\u4f9b\u5546", provider, providerFallback);
        String idLabel = isSearch ? "\u641c\u7d22\u670d\u52a1" : "\u6a21\u578b ID";
        String idValue;
        if (section != null) {
            idValue = section.optString(idKey);
            if (idValue != null) {
                // Only in the search block do known service ids become display names. Any other
                // id, and every id in the other blocks, is shown unchanged.
                if (isSearch && idValue.equals("bocha")) {
                    idValue = activity.watchText("\u535a\u67e5");
                } else if (isSearch && idValue.equals("tavily")) {
                    idValue = "Tavily";
                } else if (isSearch && idValue.equals("exa")) {
                    idValue = "Exa";
                } else if (isSearch && idValue.equals("deepseek")) {
                    idValue = "DeepSeek";
                }
            }
        } else {
            idValue = null;
        }
        addDetailRow(activity, idLabel, idValue, "\u672a\u914d\u7f6e");
        if (showVoice) {
            // The voice row appears only when bit 0x20 is clear, which among the four calls from
            // refreshSettingsUi is the speech-output block.
            addDetailRow(activity, "\u97f3\u8272", section != null ? section.optString("voice") : null,
                    "\u672a\u914d\u7f6e");
        }
    }

    /**
     * Adds a muted label row followed by its value row to serviceDetails. Both use flags 56:
     * regular weight, kept visible when empty, not wrapped.
     */
    public static final void addDetailRow(WatchActivity activity, String label, String value, String fallback) {
        ViewGroup group = activity.serviceDetails;
        TextView labelView = createTextView(activity, activity.watchText(label), 10.0F, activity.colorMuted, false, 56);
        labelView.setGravity(8388611);
        group.addView(labelView);
        ViewGroup valueGroup = activity.serviceDetails;
        // A null value, or one caught by StringsKt.isBlank, is replaced by the translated fallback.
        if (value != null) {
            if (StringsKt.isBlank(value)) {
                value = null;
            }
            if (value == null) {
                value = activity.watchText(fallback);
            }
        } else {
            value = activity.watchText(fallback);
        }
        // Only the fallback goes through watchText; a real value such as a provider name is shown
        // exactly as stored.
        WatchLabel valueView = createTextView(activity, value, 12.0F, activity.colorWhite, false, 56);
        valueView.setGravity(8388611);
        valueView.setPadding(0, 2, 0, 6);
        valueGroup.addView(valueView);
    }

    /**
     * Stores the text that updateSpeechIndicator shows in the floating indicator, and hides
     * statusView while such a text is set. Passing null shows statusView again, but only if it
     * holds text.
     */
    public final void setSpeechStatus(String text) {
        this.statusText = text;
        WatchLabel status = statusView;
        int visibility;
        if (text == null) {
            visibility = status.getText().length() != 0 ? 0 : 8;
        } else {
            visibility = 8;
        }
        status.setVisibility(visibility);
        updateSpeechIndicator();
    }

    /**
     * Ends a wait for a reply. It cancels the timeout, clears the persisted pending flag so
     * onCreate will not restore the wait, shows the message through watchText, and hides the
     * confirm and retry buttons.
     */
    public final void endPending(String message) {
        mainHandler.removeCallbacks(pendingTimeoutTask);
        getPreferences(0).edit().putBoolean("pending", false).apply();
        statusView.setText(watchText(message));
        awaitingReply = false;
        setSpeechStatus(null);
        replyPending = false;
        setConfirmationVisible(false);
    }

    public final void showPage(int page) {
        MotionEvent event = lastDownEvent;
        if (event != null) {
            // The stored down event is recycled and dropped on every page change.
            event.recycle();
        }
        lastDownEvent = null;
        // Leaving the chat page during a recording discards the recording.
        if (page != 0 && recording) {
            cancelRecording();
        }
        currentPage = page;
        // The gesture guide replaces the chat page until the settings flag gestureGuideSeen is
        // true. Children 0, 1 and 2 are the chat, settings and guide scroll views, in the order
        // onCreate added them.
        showingGestureGuide = page == 0 && !getSettingsPrefs().getBoolean("gestureGuideSeen", false);
        pagesContainer.getChildAt(0).setVisibility(page == 0 && !showingGestureGuide ? 0 : 8);
        pagesContainer.getChildAt(1).setVisibility(page == 1 ? 0 : 8);
        pagesContainer.getChildAt(2).setVisibility(showingGestureGuide ? 0 : 8);
        // Settings are reloaded on every visit, so they show the latest stored config.
        if (page == 1) {
            refreshSettingsUi();
        }
        updateSpeechIndicator();
    }

    /**
     * Abandons the current reply: in-flight request, HTTP connection, playback and temp audio
     * file. Every step checks for null, so calling it with nothing active is harmless.
     */
    public final void stopReply() {
        // Bumped first, so any reply work already running belongs to an older generation by the
        // time it finishes.
        this.requestGeneration++;
        Future future = this.replyFuture;
        if (future != null) {
            // Passing true interrupts the worker; requestWithFallback checks the interrupt flag
            // between routes.
            future.cancel(true);
        }
        this.replyFuture = null;
        ModelGateway request = this.activeRequest;
        if (request != null) {
            // getAndSet(null) takes the connection out, so only one caller can disconnect it.
            HttpURLConnection connection = (HttpURLConnection) ((AtomicReference) request.link).getAndSet(null);
            if (connection != null) {
                connection.disconnect();
            }
        }
        this.activeRequest = null;
        loadingSound = false;
        // MediaPlayer.stop throws IllegalStateException in some states, for example before
        // preparation finishes. The exception is ignored so that release still runs.
        try {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }
        this.mediaPlayer = null;
        File file = this.replyFile;
        if (file != null) {
            file.delete();
        }
        this.replyFile = null;
        View stopButton = this.stopPlaybackButton;
        if (stopButton != null) {
            stopButton.setVisibility(8);
        }
        updateSpeechIndicator();
    }

    /**
     * Registers the label with its untranslated text for applyLanguage. Flags 48 keep the label
     * visible even when it is empty.
     */
    public final WatchLabel createLabel(String text, float textSize, int color, boolean bold) {
        WatchLabel label = createTextView(this, watchText(text), textSize, color, bold, 48);
        labelTexts.put(label, text);
        return label;
    }

    public final void updateSpeechIndicator() {
        SpeechIndicatorView indicator = this.speechIndicator;
        if (indicator == null) {
            return;
        }
        String text = this.statusText;
        // The indicator shows only on the chat page, not over the guide, and only while there is a
        // status text, sound loading or a player.
        if (currentPage == 0 && !showingGestureGuide && (text != null || loadingSound || mediaPlayer != null)) {
            // busy is false only for plain playback. For example, loadingSound true with no status
            // gives busy true and the loading-case text.
            boolean busy = text != null || loadingSound;
            if (text == null) {
                if (loadingSound) {
                    text = "\u8bed\u97f3\u52a0\u8f7d\u4e2d";
                } else {
                    text = "\u64ad\u653e\u8bed\u97f3\u4e2d";
                }
            }
            indicator.loading = busy;
            indicator.label = text;
            // The content description goes through the indicator's translator, which onCreate
            // wires to watchText.
            indicator.setContentDescription((CharSequence) indicator.translator.invoke(text));
            indicator.setVisibility(0);
            indicator.requestLayout();
            indicator.invalidate();
            // The history scroll gets 16 dp of top padding while the indicator is visible, and
            // none otherwise.
            historyScroll.setPadding(0, (int) (16.0F * getResources().getDisplayMetrics().density), 0, 0);
            return;
        }
        indicator.setVisibility(8);
        historyScroll.setPadding(0, 0, 0, 0);
    }

    /**
     * Shows the empty-history hint only when there are no history rows and the transcript, answer
     * and status views are all empty. The null checks make this a no-op before onCreate has built
     * those views.
     */
    public final void updateEmptyHistory() {
        View empty = this.emptyHistoryView;
        if (empty != null) {
            ViewGroup history = this.historyContainer;
            if (history != null && this.answerView != null) {
                int visibility;
                if (history.getChildCount() == 0
                        && transcriptView.getText().length() == 0
                        && answerView.getText().length() == 0
                        && statusView.getText().length() == 0) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }
                empty.setVisibility(visibility);
            }
        }
    }

    public final String watchText(String text) {
        String lang = language;
        // A reverse-table hit replaces the text with its alias before any lookup, and in Chinese
        // mode that alias is what gets returned.
        String alias = (String) LocalizedStrings.reverseMessages.get(text);
        if (alias != null) {
            text = alias;
        }
        if (!lang.equals("zh")) {
            String translated = (String) LocalizedStrings.messages.get(text);
            if (translated != null) {
                return translated;
            }
            // Untranslated Chinese text falls back to a generic English message.
            for (int i = 0; i < text.length(); i++) {
                // Any character from U+4E00 to U+9FFF, the CJK unified ideographs block, turns
                // untranslated text into the generic message. Text without such characters, such
                // as an English transcript, is returned as is.
                char charAt = text.charAt(i);
                if ('\u4e00' <= charAt && charAt < '\ua000') {
                    return "Request failed. Check connection and settings.";
                }
            }
        }
        return text;
    }

    public final void applyLanguage(String lang) {
        // Only "zh" and "en" are accepted, and a repeat of the current language does nothing, so
        // duplicate preference events are cheap.
        if (!Intrinsics.areEqual(lang, "zh") && !Intrinsics.areEqual(lang, "en") || Intrinsics.areEqual(lang, language)) {
            return;
        }
        language = lang;
        getSettingsPrefs().edit().putString("language", lang).apply();
        // Every label from createLabel is translated again from its stored source text.
        for (Map.Entry entry : (Set<Map.Entry>) labelTexts.entrySet()) {
            ((TextView) entry.getKey()).setText(watchText((String) entry.getValue()));
        }
        // These three views hold text set directly rather than through createLabel, so their
        // current text is translated instead.
        for (TextView view : (List<TextView>) ObjectLists.set(new TextView[]{statusView, companion, settingsStatus})) {
            view.setText(watchText(view.getText().toString()));
        }
        speakSwitch.setText(watchText("\u81ea\u52a8\u64ad\u62a5\u56de\u7b54"));
        // History rows are rebuilt in the new language. The scroll offset is read first and
        // restored by a task posted to the scroll view after layout.
        int scrollY = historyScroll.getScrollY();
        rebuildHistory();
        historyScroll.post(new ScrollRestoreTask(this, scrollY));
        // The transcript line is rebuilt from lastTranscript because its speaker prefix has to be
        // translated.
        String transcript = this.lastTranscript;
        if (transcript != null) {
            transcriptView.setText(watchText("\u6211") + ": " + transcript);
        }
        refreshSettingsUi();
        // The overlay and indicator draw translated text through callbacks, so they are redrawn
        // and the indicator is measured again.
        recordingOverlay.invalidate();
        speechIndicator.invalidate();
        speechIndicator.requestLayout();
    }

    /**
     * Only messages on the config path are handled, and each one is handed to serialExecutor.
     */
    @Override
    public final void onMessageReceived(MessageEvent event) {
        if (!Intrinsics.areEqual(event.path, "/between-models/config")) {
            return;
        }
        serialExecutor.execute(new DataTask(this, event, 1));
    }

    /**
     * Handles every touch before the views see it. A right swipe on the settings page returns to
     * chat. On the chat page, once pressHoldActive is set, moves preview the overlay's release
     * action and a lift finishes the recording. Unclaimed events take the normal dispatch; claimed
     * ones return true without reaching the views.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        ResponseMode review = ResponseMode.REVIEW;
        ResponseMode cancel = ResponseMode.CANCEL;
        ResponseMode send = ResponseMode.SEND;
        // During a back swipe, only the gesture detector sees events, and the swipe ends on
        // ACTION_UP (1) or ACTION_CANCEL (3).
        if (swipingBack) {
            chatGestures.onTouchEvent(event);
            if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
                swipingBack = false;
                return true;
            }
        } else {
            // While the guide is showing, touches go straight to its views.
            if (showingGestureGuide) {
                return super.dispatchTouchEvent(event);
            }
            // ACTION_DOWN (0) records the start point and resets the release action to send, so
            // each press starts out as a plain send.
            if (event.getActionMasked() == 0) {
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                pressHoldActive = false;
                recordingOverlay.setReleaseAction(send);
            }
            // Cleared just before the detector runs, so its value after the call reflects only
            // this event.
            touchConsumed = false;
            chatGestures.onTouchEvent(event);
            if (swipingBack) {
                if (event.getActionMasked() == 1 || event.getActionMasked() == 3) {
                    swipingBack = false;
                    return true;
                }
            } else if (!touchConsumed) {
                // On the settings page, only ACTION_MOVE (2) is examined for the back swipe;
                // everything else passes through.
                if (currentPage != 0) {
                    if (event.getActionMasked() == 2) {
                        // Distances are divided by density to give dp. For example, dx 60 and dy
                        // 30 goes back because 60 > 45, while dx 60 and dy 45 stays because 60 <
                        // 67.5.
                        float dx = (event.getRawX() - downRawX) / getResources().getDisplayMetrics().density;
                        float dy = (event.getRawY() - downRawY) / getResources().getDisplayMetrics().density;
                        // A mostly horizontal right swipe leaves the settings page.
                        if (dx > 48.0F && dx > Math.abs(dy) * 1.5) {
                            // A copy marked ACTION_CANCEL goes to the views so they abandon the
                            // gesture in progress before the page changes.
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(3);
                            super.dispatchTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                            swipingBack = true;
                            showPage(0);
                            return true;
                        }
                    }
                    return super.dispatchTouchEvent(event);
                }
                // Without an active press-hold, chat touches take the normal path, so scrolling
                // and taps still work.
                if (!pressHoldActive) {
                    return super.dispatchTouchEvent(event);
                }
                int actionMasked = event.getActionMasked();
                // ACTION_UP picks the final action from the total movement and then finishes the
                // recording. Screen y grows downward, so a negative dy means upward.
                if (actionMasked == 1) {
                    if (recording) {
                        RecordControlView overlay = recordingOverlay;
                        float dx = (event.getRawX() - downRawX) / getResources().getDisplayMetrics().density;
                        float dy = (event.getRawY() - downRawY) / getResources().getDisplayMetrics().density;
                        ResponseMode releaseAction;
                        // Up-left cancels, up-right reviews the transcript, anything else sends.
                        if (!(dy > -40.0F)) {
                            // Examples: dx -35, dy -50 cancels. dx 40, dy -45 reviews. dx 10, dy
                            // -60 sends. dx -80, dy -10 also sends, because the finger did not
                            // rise 40 dp.
                            if (dx <= -30.0F) {
                                releaseAction = cancel;
                            } else if (!(dx >= 30.0F)) {
                                releaseAction = send;
                            } else {
                                releaseAction = review;
                            }
                        } else {
                            releaseAction = send;
                        }
                        overlay.setReleaseAction(releaseAction);
                        finishRecording();
                    }
                    pressHoldActive = false;
                    return true;
                }
                // ACTION_MOVE only shows the same choice on the overlay while recording goes on.
                if (actionMasked == 2) {
                    RecordControlView overlay = recordingOverlay;
                    float dx = (event.getRawX() - downRawX) / getResources().getDisplayMetrics().density;
                    float dy = (event.getRawY() - downRawY) / getResources().getDisplayMetrics().density;
                    ResponseMode releaseAction;
                    if (!(dy > -40.0F)) {
                        if (dx <= -30.0F) {
                            releaseAction = cancel;
                        } else if (!(dx >= 30.0F)) {
                            releaseAction = send;
                        } else {
                            releaseAction = review;
                        }
                    } else {
                        releaseAction = send;
                    }
                    overlay.setReleaseAction(releaseAction);
                    return true;
                }
                // ACTION_CANCEL discards the recording instead of sending it.
                if (actionMasked == 3) {
                    if (recording) {
                        cancelRecording();
                    }
                    pressHoldActive = false;
                    return true;
                }
            }
        }
        // Reached when the detector consumed the event or a back swipe began without ending; the
        // event is swallowed.
        return true;
    }

    /**
     * Stops and discards a recording. One that ran under 600 ms clears the status silently; a
     * longer one shows a cancel message. For example, a recording started 400 ms ago leaves an
     * empty status.
     */
    public final void cancelRecording() {
        try {
            boolean tooShort = SystemClock.elapsedRealtime() - recordStartMs < 600L;
            // recording is cleared before the recorder is stopped. recordThread then gets up to
            // 1000 ms to end before the recorder is released.
            recording = false;
            recordingOverlay.setVisibility(8);
            try {
                AudioRecord record = audioRecord;
                if (record != null) {
                    record.stop();
                }
            } catch (Exception e) {
            }
            Thread thread = this.recordThread;
            if (thread != null) {
                // join can throw InterruptedException; the outer catch rethrows it unchecked
                // through sneakyThrow.
                thread.join(1000L);
            }
            AudioRecord record = audioRecord;
            if (record != null) {
                record.release();
            }
            audioRecord = null;
            this.recordThread = null;
            recordedPcm = null;
            TextView status = statusView;
            if (status != null) {
                status.setText(tooShort ? "" : watchText("\u5f55\u97f3\u5df2\u53d6\u6d88"));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sorts changed Data Layer items by path: preferences, config-changed, or the reply for the
     * current request.
     */
    @Override
    public final void onDataChanged(DataEventBuffer buffer) {
        // requestId is read once, so every event in this batch is matched against the same id.
        String currentId = this.requestId;
        DataBufferIterator iterator = new DataBufferIterator(buffer);
        while (iterator.hasNext()) {
            DataEvent event = (DataEvent) iterator.next();
            // Type 1 is DataEvent.TYPE_CHANGED; deletions are ignored.
            if (event.getType() == 1) {
                if (Intrinsics.areEqual(((DataItemImpl) event.getDataItem()).getUri().getPath(), "/between-models/preferences")) {
                    DataItem item = event.getDataItem();
                    String lang = ((DataMap) new DataMapItemOrListenerRemoval(item).dataMap).readString("language");
                    // The language string goes to the main thread inside a WatchTask.
                    mainHandler.post(new WatchTask(this, lang, 1));
                    continue;
                }
                if (Intrinsics.areEqual(((DataItemImpl) event.getDataItem()).getUri().getPath(), "/between-models/config-changed")) {
                    requestSync();
                    continue;
                }
                // Only the reply for the current request is taken. With id abc, only the path
                // /between-models/reply/abc matches; replies for other ids and events with no
                // current id are skipped.
                if (currentId != null && Intrinsics.areEqual(((DataItemImpl) event.getDataItem()).getUri().getPath(), "/between-models/reply/".concat(currentId))) {
                    DataItemImpl item = (DataItemImpl) event.getDataItem();
                    // The FrozenDataItem is made here on the callback thread, and only it goes to
                    // serialExecutor.
                    FrozenDataItem frozen = new FrozenDataItem(item);
                    serialExecutor.execute(new DataTask(this, frozen, 0));
                }
            }
        }
    }

    // Returns the id of a connected phone node that also advertises the capability, or null.
    public final String findPhoneNode() throws InterruptedException {
        try {
            GoogleApiSettings settings = GoogleApiSettings.DEFAULT_SETTINGS;
            // Two lookups: the connected nodes, and the nodes that advertise the capability. The
            // capable nodes are reduced to a set of ids.
            Iterable connected = (List) PlayServicesHelpers.await(new DataNodeCapabilityClient(this, settings, 2).listConnectedNodes());
            Set nodes = ((CapabilityInfo) PlayServicesHelpers.await(new DataNodeCapabilityClient(this, settings, 0).getCapabilityInfo())).capableNodes();
            ArrayList ids = new ArrayList<>(nodes.size());
            Iterator iterator = nodes.iterator();
            while (iterator.hasNext()) {
                ids.add(((Node) iterator.next()).nodeId);
            }
            Set capableIds = IterableUtils.toSet(ids);
            Iterator connectedIterator = connected.iterator();
            Object match;
            // Connected nodes are scanned in order, and the first whose id is in the capable set
            // wins. Connected [A, B] with capable {B, C} gives B; connected [A] gives null.
            do {
                if (!connectedIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = connectedIterator.next();
            } while (!capableIds.contains(((Node) match).nodeId));
            Node node = (Node) match;
            if (node != null) {
                return node.nodeId;
            }
            return null;
        } catch (Exception e) {
            // Any lookup failure other than an interrupt counts as no phone, so callers use the
            // watch network. An interrupt propagates so a cancelled request stops.
            if (e instanceof InterruptedException) {
                throw (InterruptedException) e;
            }
        }
        return null;
    }

    /**
     * Ends a press-hold recording and decides what happens to it: cancel, a silent reset when
     * under 600 ms, a too-short message, or a recognition request. It does nothing unless a
     * recording is running.
     */
    public final void finishRecording() {
        try {
            if (!recording) {
                return;
            }
            ResponseMode releaseAction = recordingOverlay.getReleaseAction();
            // A lift in the cancel direction discards everything through cancelRecording.
            if (releaseAction == ResponseMode.CANCEL) {
                cancelRecording();
                return;
            }
            long elapsed = SystemClock.elapsedRealtime() - recordStartMs;
            recording = false;
            recordingOverlay.setVisibility(8);
            AudioRecord record = audioRecord;
            if (record != null) {
                record.stop();
            }
            Thread thread = this.recordThread;
            if (thread != null) {
                thread.join(1000L);
            }
            AudioRecord finishedRecord = audioRecord;
            if (finishedRecord != null) {
                finishedRecord.release();
            }
            audioRecord = null;
            this.recordThread = null;
            // recordedPcm is taken after the thread join, so it holds whatever the capture
            // produced by then.
            byte[] pcm = this.recordedPcm;
            this.recordedPcm = null;
            // Under 600 ms nothing is sent and the state is reset without a message.
            if (elapsed < 600L) {
                resetRecordingState();
                return;
            }
            // At least 3200 bytes are needed; at the 32000 bytes per second that wrapWav declares,
            // that is 100 ms. For example, a 900 ms press that produced only 2000 bytes gets the
            // too-short message through endPending.
            if (pcm != null && pcm.length >= 3200) {
                statusView.setText(watchText("\u6b63\u5728\u9009\u62e9\u7f51\u7edc\u5e76\u8bc6\u522b\u8bed\u97f3\u2026"));
                historyScroll.post(new WatchActivityTask(this, 4));
                awaitingReply = true;
                setSpeechStatus("\u8bed\u97f3\u8bc6\u522b\u4e2d");
                // A fresh UUID becomes requestId before the task is queued, so onDataChanged only
                // accepts replies for this request. playedAudioId is cleared so this request's
                // audio is not skipped.
                String id = UUID.randomUUID().toString();
                requestId = id;
                playedAudioId = null;
                transcribing = true;
                // The PCM, the release action and the id go to a WatchRequestTask on
                // serialExecutor.
                serialExecutor.execute(new WatchRequestTask(this, pcm, releaseAction, id));
                return;
            }
            endPending(watchText("\u5f55\u97f3\u592a\u77ed\uff0c\u8bf7\u518d\u8bd5\u4e00\u6b21"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends every turn waiting in pendingTurns to the Data Layer and keeps only the ones that
     * failed.
     */
    public final void syncPendingTurns() {
        try {
            JSONArray pending = new JSONArray(getStatePrefs().getString("pendingTurns", "[]"));
            JSONArray failed = new JSONArray();
            int length = pending.length();
            for (int i = 0; i < length; i++) {
                JSONObject turn = pending.getJSONObject(i);
                try {
                    // Each turn becomes an item at /between-models/turn/<id>, whose "turn" field
                    // is an Asset holding the turn's UTF-8 JSON.
                    PutDataMapRequest request = PutDataMapRequest.forPath("/between-models/turn/" + turn.getString("id"));
                    DataMap map = request.map;
                    byte[] bytes = turn.toString().getBytes(Charsets.UTF_8);
                    Asset asset = new Asset(bytes, null, null, null);
                    map.values.put("turn", asset);
                    DataNodeCapabilityClient client = Wearable.getDataClient(this);
                    PutDataRequest data = request.toPutDataRequest();
                    data.syncDeadlineMs = 0L;
                    PlayServicesHelpers.await(client.putData(data));
                } catch (Exception e) {
                    // A turn whose put fails stays queued. With three pending and the second
                    // failing, only the second remains.
                    failed.put(turn);
                }
            }
            // The list is replaced by the failures, so turns that went through are not sent again.
            // A corrupt pendingTurns string throws on the first line and leaves the stored value
            // untouched.
            getStatePrefs().edit().putString("pendingTurns", failed.toString()).apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These getters return lazy values, each built once on first use.
     */
    public final WatchConfigStore getConfigStore() {
        return (WatchConfigStore) configStore.getValue();
    }

    public final SharedPreferences getStatePrefs() {
        return (SharedPreferences) statePrefs.getValue();
    }

    public final SharedPreferences getSettingsPrefs() {
        return (SharedPreferences) settingsPrefs.getValue();
    }

    public final void playReplyAudio(byte[] audio, String format) {
        // Any current playback, request and temp file are cleared first.
        stopReply();
        try {
            // The file extension comes from the reply's audio format, for example .mp3, and the
            // file lives in the cache directory.
            File file = File.createTempFile("watch_reply_", "." + format, getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(audio);
            }
            // replyFile is set before the player is built, so the stopReply in the catch deletes
            // the file when player setup fails.
            replyFile = file;
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new PlaybackCompletionListener(this));
            player.setOnErrorListener(new PlaybackErrorListener(this));
            player.setOnPreparedListener(new PlaybackPreparedListener(this));
            // prepareAsync returns before the player is ready, so loadingSound is set first and
            // the indicator shows the loading state.
            loadingSound = true;
            updateSpeechIndicator();
            player.prepareAsync();
            mediaPlayer = player;
            stopPlaybackButton.setVisibility(0);
        } catch (Exception e) {
            stopReply();
        }
    }

    /**
     * Syncs the settings page with stored preferences and the synced config: mode buttons, config
     * problem summary, service detail rows and the speak switch.
     */
    public final void refreshSettingsUi() {
        boolean simple = getSettingsPrefs().getBoolean("simpleRecording", false);
        recordingOverlay.setSimpleMode(simple);
        // Beginner is selected exactly when simpleRecording is false. The selected button is white
        // on the accent colour, the other muted on dark grey.
        Pair beginnerPair = new Pair(beginnerMode, Boolean.valueOf(!simple));
        Pair[] pairs = new Pair[2];
        pairs[0] = beginnerPair;
        pairs[1] = new Pair(simpleMode, Boolean.valueOf(simple));
        for (Pair pair : (List<Pair>) ObjectLists.set(pairs)) {
            TextView button = (TextView) pair.first;
            boolean selected = (Boolean) pair.second;
            button.setSelected(selected);
            button.setTextColor(selected ? -1 : this.colorMuted);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(10.0F * getResources().getDisplayMetrics().density);
            drawable.setColor(selected ? colorAccent : Color.rgb(36, 40, 46));
            button.setBackground(drawable);
        }
        JSONObject config = getConfigStore().loadConfig();
        // A problem message from describeConfigProblem is shown translated; when it returns null
        // the summary is emptied and hidden.
        String summary = WatchConfigStore.describeConfigProblem(config);
        configSummary.setText(summary != null ? watchText(summary) : "");
        configSummary.setVisibility(configSummary.getText().length() == 0 ? 8 : 0);
        // Rows are rebuilt from scratch, so repeat calls do not pile up. The first block reads
        // model from the top-level config, the others from its asr, tts and search objects.
        serviceDetails.removeAllViews();
        addServiceSection(this, config, "\u6587\u672c\u6a21\u578b", config, "model", 96);
        addServiceSection(this, config, "\u8bed\u97f3\u8bc6\u522b", config != null ? config.optJSONObject("asr") : null,
                "asrModel", 96);
        addServiceSection(this, config, "\u8bed\u97f3\u6717\u8bfb", config != null ? config.optJSONObject("tts") : null,
                "ttsModel", 64);
        addServiceSection(this, config, "\u8054\u7f51\u641c\u7d22", config != null ? config.optJSONObject("search") : null,
                "service", 32);
        // The saved speak setting wins; without one, the config's speak flag is used, and false
        // when there is no config.
        updatingSwitch = true;
        speakSwitch.setChecked(getSettingsPrefs().getBoolean("speak",
                config != null ? config.optBoolean("speak", false) : false));
        updatingSwitch = false;
    }

    @Override
    public final void onBackPressed() {
        // Back on the settings page returns to chat instead of leaving the activity.
        if (currentPage == 1) {
            showPage(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        (Build.VERSION.SDK_INT >= 31 ? new SplashScreenImpl31(this) : new SplashScreenImpl(this)).install();
        // The splash screen is installed before super.onCreate, as the androidx splash screen
        // library requires. API 31 and above get the platform-backed implementation.
        super.onCreate(bundle);
        // The window and its decor are both set to opaque black, like the pages.
        getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        getWindow().getDecorView().setBackgroundColor(-16777216);
        String savedId;
        // The saved instance state wins; otherwise the id stored in the activity's preferences is
        // used, and it may be null.
        if (bundle == null || (savedId = bundle.getString("requestId")) == null) {
            savedId = getPreferences(0).getString("requestId", null);
        }
        requestId = savedId;
        playedAudioId = getPreferences(0).getString("playedAudioId", null);
        String savedLanguage = getSettingsPrefs().getString("language", "zh");
        // A null saved language falls back to zh.
        language = savedLanguage != null ? savedLanguage : "zh";
        int accent = this.colorAccent;
        int white = this.colorWhite;
        FrameLayout pages = new FrameLayout(this);
        int background = this.colorBackground;
        pages.setBackgroundColor(background);
        this.pagesContainer = pages;
        chatGestures = new GestureDetector(this, new WatchGestureListener(this));
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.setBackgroundColor(background);
        scroll.setVerticalScrollBarEnabled(true);
        this.historyScroll = scroll;
        LinearLayout chat = new LinearLayout(this);
        chat.setOrientation(1);
        chat.setGravity(48);
        chat.setBackgroundColor(background);
        float density = chat.getResources().getDisplayMetrics().density;
        boolean screenRound = chat.getResources().getConfiguration().isScreenRound();
        // Round screens get wider side padding and deeper top and bottom padding: 26/40/40 dp
        // against 12/20/24 dp.
        int sidePadding = (int) ((screenRound ? 26 : 12) * density);
        chat.setPadding(sidePadding, (int) ((screenRound ? 40 : 20) * density), sidePadding,
                (int) ((!screenRound ? 24 : 40) * density));
        (statusView = createTextView(this, "", 12.0F, this.colorMuted, false, 8)).setPadding(0, 0, 0, 8);
        chat.addView(statusView);
        // Flags 40 give regular weight, hidden while empty.
        WatchLabel transcript = createTextView(this, "", 12.0F, this.colorSubtle, false, 40);
        transcript.setGravity(8388611);
        transcript.setPadding(0, 0, 0, 5);
        transcriptView = transcript;
        chat.addView(transcript);
        WatchLabel answer = createTextView(this, "", 15.0F, this.colorWhite, false, 40);
        answer.setGravity(8388611);
        answer.setPadding(0, 0, 0, 18);
        answerView = answer;
        chat.addView(answer);
        // The confirm and retry buttons start hidden; setConfirmationVisible shows them.
        WatchLabel confirm = createLabel("\u786e\u8ba4\u53d1\u9001", 14.0F, -1, true);
        confirm.setVisibility(8);
        confirm.setPadding(12, 10, 12, 10);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.rgb(24, 126, 240));
        drawable.setCornerRadius(40.0F);
        confirm.setBackground(drawable);
        confirm.setOnClickListener(new ButtonAction(this, 0));
        this.confirmButton = confirm;
        chat.addView(confirm);
        WatchLabel retry = createLabel("\u91cd\u65b0\u5f55\u97f3", 12.0F, this.colorMuted, false);
        retry.setVisibility(8);
        retry.setPadding(0, 8, 0, 12);
        retry.setOnClickListener(new ButtonAction(this, 1));
        retryButton = retry;
        chat.addView(retry);
        LinearLayout history = new LinearLayout(this);
        history.setOrientation(1);
        historyContainer = history;
        chat.addView(history);
        WatchLabel empty = createLabel("\u8fd8\u6ca1\u6709\u95ee\u7b54", 13.0F, this.colorMuted, false);
        empty.setGravity(8388611);
        emptyHistoryView = empty;
        chat.addView(empty);
        // Status, current exchange, buttons and history sit in one vertical list inside
        // historyScroll, so they scroll together.
        historyScroll.addView(chat);
        ScrollView settingsScroll = new ScrollView(this);
        settingsScroll.setVisibility(8);
        settingsScroll.setBackgroundColor(background);
        LinearLayout settings = new LinearLayout(this);
        settings.setOrientation(1);
        settings.setGravity(1);
        settings.setBackgroundColor(background);
        settings.setPadding(38, 30, 38, 48);
        settings.addView(createLabel("\u8bbe\u7f6e", 18.0F, white, true));
        View settingsHint = createLabel("\u53cc\u51fb\u6216\u53f3\u6ed1\u8fd4\u56de\u804a\u5929", 10.0F, this.colorMuted,
                false);
        settingsHint.setPadding(0, 6, 0, 4);
        settings.addView(settingsHint);
        String checkingText = watchText("\u6b63\u5728\u68c0\u67e5\u624b\u673a\u8fde\u63a5\u2026");
        int muted = this.colorMuted;
        (settingsStatus = createTextView(this, checkingText, 12.0F, muted, false, 56)).setPadding(0, 7, 0, 10);
        settings.addView(settingsStatus);
        View newTopic = createLabel("\u5f00\u542f\u65b0\u8bdd\u9898", 14.0F, accent, true);
        newTopic.setPadding(0, 8, 0, 8);
        newTopic.setOnClickListener(new ButtonAction(this, 2));
        settings.addView(newTopic);
        View newTopicHint = createLabel("\u6e05\u7a7a\u5f53\u524d\u804a\u5929\uff1b\u5386\u53f2\u95ee\u7b54\u540c\u6b65\u4fdd\u5b58\u5230\u624b\u673a\uff0c\u79bb\u7ebf\u8bb0\u5f55\u5c06\u5728\u91cd\u8fde\u540e\u540c\u6b65\u3002",
                10.0F, this.colorMuted, false);
        newTopicHint.setPadding(0, 0, 0, 12);
        settings.addView(newTopicHint);
        WatchLabel recordingTitle = createLabel("\u5f55\u97f3\u754c\u9762", 12.0F, this.colorMuted, false);
        recordingTitle.setGravity(8388611);
        recordingTitle.setPadding(0, 0, 0, 6);
        settings.addView(recordingTitle);
        LinearLayout modeRow = new LinearLayout(this);
        modeRow.setOrientation(0);
        modeRow.setPadding(0, 0, 0, 12);
        beginnerMode = createModeButton(this, "\u65b0\u624b\u6a21\u5f0f", false);
        simpleMode = createModeButton(this, "\u7b80\u6d01\u6a21\u5f0f", true);
        modeRow.addView(beginnerMode);
        modeRow.addView(simpleMode);
        settings.addView(modeRow);
        WatchLabel modeHint = createLabel("\u65b0\u624b\uff1a\u663e\u793a\u65b9\u5411\u63d0\u793a\u3001\u6ce2\u5f62\u548c\u8ba1\u65f6\u3002\n\u7b80\u6d01\uff1a\u4ec5\u663e\u793a\u8bed\u97f3\u56fe\u6807\u548c\u97f3\u91cf\u73af\u3002\n\u4e24\u79cd\u6a21\u5f0f\u7684\u5f55\u97f3\u624b\u52bf\u76f8\u540c\u3002",
                10.0F, this.colorMuted, false);
        modeHint.setGravity(8388611);
        modeHint.setPadding(0, 0, 0, (int) (12.0F * modeHint.getResources().getDisplayMetrics().density));
        settings.addView(modeHint);
        (configSummary = createTextView(this, watchText("\u7b49\u5f85\u624b\u673a\u914d\u7f6e"), 12.0F, this.colorSubtle,
                false, 56)).setPadding(0, 0, 0, 8);
        settings.addView(configSummary);
        LinearLayout details = new LinearLayout(this);
        details.setOrientation(1);
        details.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        details.setPadding(0, 0, 0, 10);
        serviceDetails = details;
        settings.addView(details);
        Switch speak = new Switch(this);
        speak.setText(watchText("\u81ea\u52a8\u64ad\u62a5\u56de\u7b54"));
        speak.setTextSize(13.0F);
        speak.setTextColor(white);
        speak.setOnCheckedChangeListener(new SpeakToggleListener(this));
        speakSwitch = speak;
        settings.addView(speak);
        WatchLabel companion = createTextView(this, watchText("\u5728\u624b\u673a\u5b89\u88c5\u5e94\u7528"), 12.0F,
                this.colorAccent, true, 48);
        companion.setPadding(0, 12, 0, 8);
        companion.setOnClickListener(new CompanionClickListener(companion, this));
        this.companion = companion;
        settings.addView(companion);
        WatchLabel stopButton = createLabel("\u505c\u6b62\u64ad\u653e", 12.0F, this.colorMuted, false);
        stopButton.setVisibility(8);
        stopButton.setPadding(0, 8, 0, 0);
        stopButton.setOnClickListener(new ButtonAction(this, 3));
        stopPlaybackButton = stopButton;
        settings.addView(stopButton);
        settings.addView(createLabel("\u6a21\u578b\u3001\u8bed\u97f3\u4e0e\u8054\u7f51\u670d\u52a1\u5728\u624b\u673a\u7aef\u8bbe\u7f6e",
                11.0F, this.colorMuted, false));
        settings.addView(createLabel("\u957f\u6309\u5c4f\u5e55\u8bf4\u8bdd\uff0c\u677e\u624b\u53d1\u9001\uff1b\u5de6\u4e0a\u6ed1\u53d6\u6d88\uff0c\u53f3\u4e0a\u6ed1\u8f6c\u6587\u5b57\u540e\u786e\u8ba4\u3002",
                11.0F, this.colorMuted, false));
        settings.addView(createLabel("\u53cc\u51fb\u5207\u6362\u804a\u5929\u4e0e\u8bbe\u7f6e\uff0c\u8bbe\u7f6e\u9875\u53f3\u6ed1\u8fd4\u56de\uff1b\u4e0a\u4e0b\u6ed1\u52a8\u67e5\u770b\u5185\u5bb9\u3002",
                11.0F, this.colorMuted, false));
        View backToChat = createLabel("\u8fd4\u56de\u804a\u5929", 13.0F, accent, true);
        backToChat.setPadding(0, 12, 0, 8);
        backToChat.setOnClickListener(new ButtonAction(this, 4));
        settings.addView(backToChat);
        settingsScroll.addView(settings);
        ScrollView guideScroll = new ScrollView(this);
        guideScroll.setBackgroundColor(background);
        LinearLayout guide = new LinearLayout(this);
        guide.setOrientation(1);
        guide.setGravity(1);
        guide.setBackgroundColor(background);
        float guideDensity = guide.getResources().getDisplayMetrics().density;
        int guideSidePadding = (int) (26.0F * guideDensity);
        guide.setPadding(guideSidePadding, (int) (20.0F * guideDensity), guideSidePadding, (int) (guideDensity * 24.0F));
        guide.addView(createLabel("\u5f00\u59cb\u804a\u5929", 18.0F, white, true));
        for (String tip : (List<String>) ObjectLists.set(new String[]{"\u957f\u6309\u5c4f\u5e55\u8bf4\u8bdd\uff0c\u677e\u624b\u53d1\u9001\uff1b\u5de6\u4e0a\u6ed1\u53d6\u6d88\uff0c\u53f3\u4e0a\u6ed1\u8f6c\u6587\u5b57\u540e\u786e\u8ba4\u3002",
                "\u53cc\u51fb\u5207\u6362\u804a\u5929\u4e0e\u8bbe\u7f6e\uff0c\u8bbe\u7f6e\u9875\u53f3\u6ed1\u8fd4\u56de\uff1b\u4e0a\u4e0b\u6ed1\u52a8\u67e5\u770b\u5185\u5bb9\u3002"})) {
            View tipView = createLabel(tip, 13.0F, this.colorMuted, false);
            tipView.setPadding(0, 10, 0, 10);
            guide.addView(tipView);
        }
        View gotIt = createLabel("\u77e5\u9053\u4e86", 15.0F, accent, true);
        gotIt.setPadding(0, 12, 0, 12);
        gotIt.setOnClickListener(new ButtonAction(this, 5));
        guide.addView(gotIt);
        guideScroll.addView(guide);
        // The order of these three adds fixes the child indices that showPage relies on.
        pagesContainer.addView(historyScroll);
        pagesContainer.addView(settingsScroll);
        pagesContainer.addView(guideScroll);
        // The indicator and recording overlay are added last, so FrameLayout draws them above the
        // pages. Both receive watchText through a callback reference.
        SpeechIndicatorView indicator = speechIndicator = new SpeechIndicatorView(this, new WatchValueProvider(this, 2),
                new WatchCallbackReference(this, "watchText", "watchText(Ljava/lang/String;)Ljava/lang/String;", false, 0));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2,
                (int) (28.0F * getResources().getDisplayMetrics().density), 49);
        params.topMargin = (int) ((getResources().getConfiguration().isScreenRound() ? 16 : 4)
                * getResources().getDisplayMetrics().density);
        pagesContainer.addView(indicator, params);
        RecordControlView overlay = new RecordControlView(this,
                new WatchCallbackReference(this, "watchText", "watchText(Ljava/lang/String;)Ljava/lang/String;", false, 1));
        overlay.setVisibility(8);
        recordingOverlay = overlay;
        // The overlay fills the container and starts hidden.
        pagesContainer.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        setContentView(pagesContainer);
        // From API 33 the back callback is registered with the OnBackInvokedDispatcher; onDestroy
        // unregisters it.
        if (Build.VERSION.SDK_INT >= 33) {
            BackInvokedHandler callback = new BackInvokedHandler(this);
            BackCallbackRegistrar.register(getOnBackInvokedDispatcher(), callback);
            backCallback = callback;
        }
        // History and settings are filled before showPage picks the page, which comes from the
        // saved state or defaults to chat.
        rebuildHistory();
        refreshSettingsUi();
        showPage(bundle != null ? bundle.getInt("page") : 0);
        // If a reply was still awaited, the waiting state comes back and the timeout is
        // rescheduled for what is left of 250000 ms since sentAt. Sent 100000 ms ago gives a
        // 150000 ms delay; sent 300000 ms ago gives 0, so it runs at once.
        if (getPreferences(0).getBoolean("pending", false)) {
            statusView.setText(watchText("\u6b63\u5728\u7b49\u5f85\u624b\u673a\u56de\u590d\u2026"));
            awaitingReply = true;
            setSpeechStatus("\u6b63\u5728\u601d\u8003");
            long sentAt = getPreferences(0).getLong("sentAt", 0L);
            long remaining = 250000L - (System.currentTimeMillis() - sentAt);
            mainHandler.postDelayed(pendingTimeoutTask, remaining >= 0L ? remaining : 0L);
        }
    }

    @Override
    public final void onDestroy() {
        // Releases the stored event, the back callback, the timeout and the reply before the
        // executors are shut down.
        MotionEvent event = lastDownEvent;
        if (event != null) {
            event.recycle();
        }
        lastDownEvent = null;
        if (Build.VERSION.SDK_INT >= 33) {
            BackInvokedHandler callback = backCallback;
            if (callback != null) {
                getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(callback);
            }
        }
        this.mainHandler.removeCallbacks(pendingTimeoutTask);
        stopReply();
        // serialExecutor finishes tasks already queued, while sharedExecutor interrupts the ones
        // running.
        serialExecutor.shutdown();
        sharedExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 10, a first result of 0 (PERMISSION_GRANTED) clears the status. An
        // empty array or any other result ends the wait with a fixed message. Either way the task
        // with code 10 is queued.
        if (requestCode == 10) {
            if (grantResults.length != 0 && grantResults[0] == 0) {
                statusView.setText("");
            } else {
                endPending(watchText("\u9700\u8981\u9ea6\u514b\u98ce\u6743\u9650\u624d\u80fd\u5f55\u97f3"));
            }
            serialExecutor.execute(new WatchActivityTask(this, 10));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // All three run on the single worker in this order: task 10, the task requestSync queues,
        // then task 11.
        Executor executor = this.serialExecutor;
        executor.execute(new WatchActivityTask(this, 10));
        requestSync();
        executor.execute(new WatchActivityTask(this, 11));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // requestId and page survive recreation, and onCreate reads both back.
        bundle.putString("requestId", requestId);
        bundle.putInt("page", currentPage);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Data changes arrive only while the activity is started; onStop removes this listener.
        Wearable.getDataClient(this).addListener(this);
        GoogleApiSettings settings = GoogleApiSettings.DEFAULT_SETTINGS;
        Api api = Wearable.API;
        NoOptions options = NoOptions.NO_OPTIONS;
        GoogleApi client = new MessageClient(this, this, api, options, settings);
        // The filter matches message-received intents with the wear scheme and any host.
        IntentFilter[] filters = new IntentFilter[1];
        IntentFilter filter = new IntentFilter("com.google.android.gms.wearable.MESSAGE_RECEIVED");
        filters[0] = filter;
        filter.addDataScheme("wear");
        filter.addDataAuthority("*", null);
        // The holder binds this activity, as listener, to the client's looper under the tag
        // MessageListener. onStop rebuilds the same holder to get its key.
        ListenerHolder holder = PlayServicesHelpers.createListenerHolder(this, client.looper, "MessageListener");
        RegistrationMethods registration = new RegistrationMethods();
        registration.holder = holder;
        registration.registerCall = new ModelGateway(this, holder, filters, 7);
        registration.unregisterCall = new DataMapItemOrListenerRemoval(8, this);
        registration.methodKey = 24016;
        registration.features = new Feature[]{PlayServicesHelpers.WEARABLE_FEATURE};
        client.doRegisterEventListener(registration.build());
        String id = this.requestId;
        // requestId is captured now and passed to a task on serialExecutor.
        this.serialExecutor.execute(new WatchTask(this, id, 6));
    }

    @Override
    public final void onStop() {
        Wearable.getDataClient(this).removeListener(this);
        GoogleApiSettings settings = GoogleApiSettings.DEFAULT_SETTINGS;
        Api api = Wearable.API;
        NoOptions options = NoOptions.NO_OPTIONS;
        GoogleApi client = new MessageClient(this, this, api, options, settings);
        // A holder with the same listener, looper and tag is built only for its key, which
        // identifies the registration made in onStart.
        ListenerKey key = PlayServicesHelpers.createListenerHolder(this, client.looper, "MessageListener").listenerKey;
        Objects.requireNonNull(key, "Key must not be null");
        client.doUnregisterEventListener(key, 24007);
        // A recording in progress is discarded when the activity stops.
        if (recording) {
            cancelRecording();
        }
        super.onStop();
    }

    /**
     * Rebuilds the history list from the turns stored in statePrefs, then refreshes the empty
     * hint.
     */
    public final void rebuildHistory() {
        historyContainer.removeAllViews();
        JSONArray turns;
        try {
            // An unparseable history shows as empty instead of failing.
            turns = new JSONArray(getStatePrefs().getString("turns", "[]"));
        } catch (Exception e) {
            turns = new JSONArray();
        }
        // Iterates from the last stored turn to the first, so the newest turn ends up at the top.
        // Entries that are not objects are skipped.
        for (int i = turns.length() - 1; -1 < i; i--) {
            JSONObject turn = turns.optJSONObject(i);
            if (turn != null) {
                TextView question = createTextView(this, watchText("\u6211") + " \u00b7 " + turn.optString("transcript"),
                        12.0F, colorMuted, false, 56);
                question.setGravity(8388611);
                historyContainer.addView(question);
                WatchLabel reply = createTextView(this, "", 15.0F, colorWhite, false, 56);
                reply.setGravity(8388611);
                reply.setPadding(0, 4, 0, 18);
                // Answers go through the lazily created MarkdownRenderer; questions are plain text
                // with the translated speaker prefix.
                MarkdownRenderer renderer = (MarkdownRenderer) historyRenderer.getValue();
                renderer.render(reply, turn.optString("answer"));
                historyContainer.addView(reply);
            }
        }
        updateEmptyHistory();
        historyScroll.post(new WatchActivityTask(this, 3));
    }

    /**
     * Reads one reply item and hands its fields, with any audio bytes, to the main thread.
     */
    public final void handleReply(DataItem item) {
        Handler handler = this.mainHandler;
        try {
            DataMap map = (DataMap) new DataMapItemOrListenerRemoval(item).dataMap;
            String id = map.readString("id");
            // Items without an id or a stage are dropped, with no UI update.
            if (id == null) {
                return;
            }
            String stage = map.readString("stage");
            if (stage == null) {
                return;
            }
            String transcript = map.readString("transcript");
            String answer = map.readString("answer");
            String error = map.readString("error");
            Asset asset = map.getAsset("audio");
            byte[] audio;
            // Audio is fetched only when an asset is attached and this id is not playedAudioId, so
            // a redelivered item for the same id skips the download.
            if (asset == null || Intrinsics.areEqual(playedAudioId, id)) {
                audio = null;
            } else {
                try (InputStream stream = ((GetFdForAssetResponse) PlayServicesHelpers.await(Wearable.getDataClient(this).getFdForAsset(asset))).getInputStream()) {
                    // Copies the asset stream in 8 KB chunks; the buffer starts at 8192 bytes, or
                    // at the available estimate if that is larger.
                    ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(8192, stream.available()));
                    byte[] buffer = new byte[8192];
                    for (int read = stream.read(buffer); read >= 0; read = stream.read(buffer)) {
                        output.write(buffer, 0, read);
                    }
                    audio = output.toByteArray();
                }
            }
            String format = map.readString("audioFormat");
            // A missing audioFormat defaults to mp3, which playReplyAudio then uses as the temp
            // file extension.
            String audioFormat = format == null ? "mp3" : format;
            handler.post(new ReplyUpdateTask(this, id, transcript, answer, stage, error, audio, audioFormat));
            return;
        } catch (Exception e) {
        }
        // If reading the item or its asset throws, the item is posted to the main thread in a
        // DataTask instead.
        handler.post(new DataTask(this, item, 2));
    }

    public final void requestSync() {
        // Queued on serialExecutor, so the sync runs after any work already waiting there.
        serialExecutor.execute(new WatchActivityTask(this, 1));
    }

    public final boolean ensureConfigured() {
        // describeStoredConfig returns null when the stored config is usable. Otherwise the
        // problem is shown in the status line and in a dialog, a sync is requested, and the caller
        // gets false.
        String problem = WatchConfigStore.describeStoredConfig(getConfigStore());
        if (problem == null) {
            return true;
        }
        statusView.setText(watchText(problem));
        new AlertDialog.Builder(this).setTitle(watchText("\u9700\u8981\u914d\u7f6e\u670d\u52a1"))
                .setMessage(watchText(problem) + "\n"
                + watchText("\u5728\u624b\u673a AI Link \u7684\u8bbe\u7f6e\u4e2d\uff0c\u8fdb\u5165\u6a21\u578b\u8bbe\u7f6e\u6dfb\u52a0\u6587\u5b57\u670d\u52a1\uff0c\u518d\u8fdb\u5165\u8bed\u97f3\u670d\u52a1\u6dfb\u52a0\u5e76\u9009\u62e9\u8bed\u97f3\u8bc6\u522b\u670d\u52a1\u3002\u5b8c\u6210\u540e\u56de\u5230\u624b\u8868\u540c\u6b65\u914d\u7f6e\u3002"))
                .setPositiveButton(watchText("\u67e5\u770b\u8bbe\u7f6e"), new SettingsDialogListener(this))
                .setNegativeButton(watchText("\u77e5\u9053\u4e86"), null).show();
        requestSync();
        return false;
    }

    public final void resetRecordingState() {
        // Clears the pending reply, transcript, confirmation buttons, status and speech status in
        // one step.
        replyPending = false;
        lastTranscript = null;
        setConfirmationVisible(false);
        statusView.setText("");
        awaitingReply = false;
        setSpeechStatus(null);
    }

    public final String errorMessage(Exception e) {
        // The messages of ProtocolException and PhoneRelayException are shown translated. Other IOExceptions get a
        // network message, and everything else a generic one.
        if (!(e instanceof ProtocolException) && !(e instanceof PhoneRelayException)) {
            if (e instanceof IOException) {
                return watchText("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u624b\u673a\u6216\u624b\u8868\u7f51\u7edc");
            }
            return watchText("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u548c\u670d\u52a1\u914d\u7f6e");
        }
        String message = e.getMessage();
        // A ProtocolException or PhoneRelayException with a null message shows this fixed text
        // instead, translated.
        return watchText(message == null ? "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25" : message);
    }

    // Sends through the phone when one is reachable and falls back to the watch's own network, or the other way round.
    public final Object requestWithFallback(String phoneStatus, String watchStatus, Function1 phoneCall, Function1 watchCall,
            boolean updateStatus) {
        // Returns whatever the chosen call returns, and phoneCall receives the node id. Phone
        // first: only an unreachable error switches to the watch network, and an IOException there
        // becomes a ProtocolException with a fixed message. Watch first: an IOException triggers a
        // second phone lookup and try, where an unreachable error becomes that same
        // ProtocolException. Checked exceptions leave unchanged through sneakyThrow.
        try {
            // requestId is read once, so every status update from this call carries the same id.
            String id = this.requestId;
            String nodeId = findPhoneNode();
            RemoteSpeechTask watchRequest = new RemoteSpeechTask(2, this, watchCall);
            // An interrupt, for example from a cancelled future, ends the call before any route is
            // tried.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            Handler handler = this.mainHandler;
            // When a phone node is found, the phone route is tried first. Only a PhoneRelayException
            // flagged unreachable falls back to the watch's network; any other route error is
            // rethrown.
            if (nodeId != null) {
                // Route status updates are posted to the main thread; the boolean after the id is
                // true only on a fallback.
                handler.post(new RouteStatusTask(updateStatus, this, id, false, phoneStatus, 0));
                try {
                    return phoneCall.invoke(nodeId);
                } catch (PhoneRelayException routeError) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    if (!routeError.unreachable) {
                        throw routeError;
                    }
                    this.mainHandler.post(new RouteStatusTask(updateStatus, this, id, true, watchStatus, 1));
                    try {
                        return watchRequest.acquireWatchNetwork();
                    } catch (Exception e) {
                        if (e instanceof IOException) {
                            throw new ProtocolException("\u624b\u673a\u4e0e\u624b\u8868\u7f51\u7edc\u5747\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u8fde\u63a5\u540e\u91cd\u8bd5");
                        }
                        throw e;
                    }
                }
            }
            handler.post(new RouteStatusTask(updateStatus, this, id, false, watchStatus, 1));
            try {
                return watchRequest.acquireWatchNetwork();
            } catch (Exception e) {
                if (!(e instanceof IOException)) {
                    throw e;
                }
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                // The phone is looked up again because the first lookup found none.
                String retryNodeId = findPhoneNode();
                if (retryNodeId == null) {
                    throw e;
                }
                this.mainHandler.post(new RouteStatusTask(updateStatus, this, id, true, phoneStatus, 0));
                try {
                    return phoneCall.invoke(retryNodeId);
                } catch (PhoneRelayException routeError) {
                    if (routeError.unreachable) {
                        throw new ProtocolException("\u624b\u673a\u4e0e\u624b\u8868\u7f51\u7edc\u5747\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u8fde\u63a5\u540e\u91cd\u8bd5");
                    }
                    throw routeError;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sends one question to the text model with recent history as context, then saves the new
     * turn, queues it for sync and posts the answer to the main thread.
     */
    public final void askModel(String id, String question, JSONObject config) {
        try {
            // The fingerprint joins provider id and model, for example "3:m1" for provider 3 and
            // model m1. A match with the stored fingerprint continues that conversation; otherwise
            // a new conversation id, an empty context and sequence 0 are used.
            String fingerprint = config.optInt("providerId") + ":" + config.optString("model");
            String savedFingerprint = getStatePrefs().getString("fingerprint", null);
            String conversationId;
            if (Intrinsics.areEqual(savedFingerprint, fingerprint)) {
                conversationId = getStatePrefs().getString("conversationId", null);
                if (conversationId == null) {
                    conversationId = UUID.randomUUID().toString();
                }
            } else {
                conversationId = UUID.randomUUID().toString();
            }
            JSONArray turns;
            if (Intrinsics.areEqual(savedFingerprint, fingerprint)) {
                turns = new JSONArray(getStatePrefs().getString("turns", "[]"));
            } else {
                turns = new JSONArray();
            }
            int sequence = Intrinsics.areEqual(savedFingerprint, fingerprint) ? getStatePrefs().getInt("sequence", 0) : 0;
            JSONArray messages = new JSONArray();
            // Only the last 12 turns become context. With 20 stored, turns 8 to 19 give 24
            // messages, and the new question is the 25th.
            int contextStart = turns.length() - 12;
            int length = turns.length();
            for (int i = contextStart < 0 ? 0 : contextStart; i < length; i++) {
                JSONObject turn = turns.getJSONObject(i);
                messages.put(new JSONObject().put("role", "user").put("content", turn.getString("transcript")));
                messages.put(new JSONObject().put("role", "assistant").put("content", turn.getString("answer")));
            }
            messages.put(new JSONObject().put("role", "user").put("content", question));
            Handler handler = this.mainHandler;
            // A WatchTask for this id is posted to the main thread before the request starts.
            handler.post(new WatchTask(this, id, 3));
            LongRef objectRef = new LongRef();
            BooleanRef booleanRef = new BooleanRef();
            // onProgress is shared by both routes and uses the flag and time holders created just
            // above.
            DispatchTask onProgress = new DispatchTask(booleanRef, objectRef, this, id);
            // Waits here until one route returns the answer text or throws.
            String answer = (String) requestWithFallback(
                    watchText("\u6b63\u5728\u901a\u8fc7\u624b\u673a\u7f51\u7edc\u8bf7\u6c42\u6a21\u578b\u2026"),
                    watchText("\u6b63\u5728\u901a\u8fc7\u624b\u8868\u7f51\u7edc\u8bf7\u6c42\u6a21\u578b\u2026"),
                    new DispatchTask(this, messages, config, onProgress),
                    new WatchNetworkRequest(config, messages, onProgress, booleanRef, this, 1), true);
            JSONObject newTurn = new JSONObject().put("id", id).put("conversationId", conversationId).put("sequence", sequence)
                    .put("createdAt", System.currentTimeMillis()).put("providerId", config.optInt("providerId"))
                    .put("providerName", config.optString("providerName"))
                    .put("providerPresetId", config.optString("providerPresetId"))
                    .put("model", config.optString("model")).put("transcript", question).put("answer", answer);
            int keepFrom = 0;
            JSONObject savedTurn = newTurn.put("searchUsed", config.optBoolean("searchEnabled", false));
            JSONArray keptTurns = new JSONArray();
            // At most 49 older turns are kept before the new one is appended, so history stays at
            // 50. With 60 stored, oldest is 11 and turns 11 to 59 are kept, plus the new turn.
            int oldest = turns.length() - 49;
            if (oldest >= 0) {
                keepFrom = oldest;
            }
            int turnCount = turns.length();
            for (; keepFrom < turnCount; keepFrom++) {
                keptTurns.put(turns.getJSONObject(keepFrom));
            }
            keptTurns.put(savedTurn);
            // When the fingerprint changed, turns was empty, so the stored history is replaced by
            // the new turn alone.
            getStatePrefs().edit().putString("fingerprint", fingerprint).putString("conversationId", conversationId)
                    .putInt("sequence", sequence + 1).putString("turns", keptTurns.toString()).apply();
            // The turn is also added to pendingTurns and a sync is tried at once. Failures to
            // queue or sync are ignored, so the answer is still delivered.
            try {
                JSONArray pending = new JSONArray(getStatePrefs().getString("pendingTurns", "[]"));
                pending.put(savedTurn);
                getStatePrefs().edit().putString("pendingTurns", pending.toString()).apply();
                syncPendingTurns();
            } catch (Exception e) {
            }
            // The answer reaches the UI through a WatchRequestTask posted to the main thread.
            handler.post(new WatchRequestTask(this, id, config, answer));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void setConfirmationVisible(boolean visible) {
        // This method shows or hides the confirm and retry buttons together.
        confirmButton.setVisibility(visible ? 0 : 8);
        retryButton.setVisibility(visible ? 0 : 8);
    }

    /**
     * Throws any Throwable without declaring it: the cast to T is erased, so checked exceptions
     * pass through. The RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Activity's dispatchTouchEvent directly, skipping this class's gesture handling.
     */
    private boolean superDispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
