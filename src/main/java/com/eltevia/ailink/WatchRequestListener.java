/*
 * Wearable listener service that turns changed data items from a watch into background jobs for
 * WatchRequestWorker. enqueueWatchRequests walks a buffer of data events, keeps changed items
 * whose path falls under one of seven request prefixes and whose last segment looks like a UUID,
 * and enqueues one uniquely named, expedited WorkManager request per item. onCreate builds the
 * handler thread, handler, bind intent and binder. onBind hands out that binder only for
 * recognized wearable actions. onDestroy marks the service destroyed under the lock and quits the
 * handler. The four event callbacks are empty.
 */
package com.eltevia.ailink;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.data.DataHolder;

import java.util.List;
import java.util.regex.Pattern;

import androidx.work.Data;
import androidx.work.DataBuilder;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OneTimeWorkRequestBuilder;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.internal.Preconditions;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.ChannelCallbackAdapter;
import unnamed.ChannelCallbackLambda;
import unnamed.DataEventRef;
import unnamed.DataHolderEventBuffer;
import unnamed.DataHolderEventIterator;
import unnamed.ListenerServiceBinder;
import unnamed.ListenerServiceHandler;
import unnamed.Pair;
import unnamed.WearableEvent;
import unnamed.WearableListenerCallbacks;

public final class WatchRequestListener extends Service implements WearableListenerCallbacks {

  /**
   * Guards the destroyed flag and the handler shutdown in onDestroy.
   */
  public final Object lock = new Object();

  /**
   * Started once in onCreate and reused if already set.
   */
  public HandlerThread handlerThread;

  public ListenerServiceHandler serviceHandler;

  /**
   * Set to true under lock in onDestroy.
   */
  public boolean destroyed;

  public ListenerServiceBinder binder;

  /**
   * Intent with the BIND_LISTENER action aimed at this component, built in onCreate.
   */
  public Intent bindIntent;

  public ComponentName componentName;

  public final ChannelCallbackAdapter deferredTask = new ChannelCallbackAdapter(new ChannelCallbackLambda(10, this));

  @Override
  public final void onDataChanged(WearableEvent dataEvent) {
  }

  @Override
  public final void onMessageReceived(WearableEvent messageEvent) {
  }

  @Override
  public final void onNodeMigrated(WearableEvent nodeMigrationEvent) {
  }

  @Override
  public final void onChannelEvent(WearableEvent channelEvent) {
  }

  /**
   * Events that are not changed items, have an unknown path prefix or have a non-UUID-like id are
   * skipped silently. The rest produce one work request each, keyed by kind and id.
   */
  public final void enqueueWatchRequests(DataHolderEventBuffer dataEvents) {
    DataHolderEventIterator iterator = new DataHolderEventIterator(dataEvents);
    while (iterator.hasNext()) {
      DataBufferRef event = (DataEventRef) iterator.next();
      // 1 = changed item
      if (event.getType() == 1) {
        // read the "path" column of the event's row as the item uri
        DataHolder dataHolder = event.dataHolder;
        int row = event.dataRow;
        Preconditions.checkNotNull(dataHolder);
        // A row outside the holder makes checkState throw IllegalStateException, which ends the
        // loop for all remaining events.
        Preconditions.checkState(row >= 0 && row < dataHolder.rowCount);
        int windowIndex = dataHolder.getWindowIndex(row);
        dataHolder.checkColumnAndRow(row, "path");
        // The string comes from the cursor window holding this row, using that window's column
        // index for "path".
        Uri uri = Uri.parse(dataHolder.windows[windowIndex].getString(row, dataHolder.columnIndices.getInt("path")));
        String id = uri.getLastPathSegment();
        // A URI with no path segments yields null here and the event is dropped.
        if (id != null) {
          String kind = "";
          String path = uri.getPath();
          if (path == null) {
            path = "";
          }
          // Prefixes are matched case-sensitively and need the trailing slash. The first match
          // wins, so "/between-models/confirm/x" gives kind "confirm".
          if (StringsKt.startsWith(path, "/between-models/request/", false)) {
            kind = "audio";
          } else {
            if (StringsKt.startsWith(path, "/between-models/confirm/", false)) {
              kind = "confirm";
            } else {
              if (StringsKt.startsWith(path, "/between-models/config-request/", false)) {
                kind = "config";
              } else {
                if (StringsKt.startsWith(path, "/between-models/turn/", false)) {
                  kind = "turn";
                } else {
                  if (StringsKt.startsWith(path, "/between-models/remote-asr/", false)) {
                    kind = "remote-asr";
                  } else {
                    if (StringsKt.startsWith(path, "/between-models/remote-chat/", false)) {
                      kind = "remote-chat";
                    } else {
                      // Any path outside all seven prefixes leaves the loop iteration here.
                      if (!StringsKt.startsWith(path, "/between-models/remote-tts/", false)) continue;
                      kind = "remote-tts";
                    }
                  }
                }
              }
            }
          }

          // The whole id must be 36 characters from lowercase hex and hyphen, with hyphen
          // positions not checked, so uppercase UUIDs are rejected.
          Pattern UUID_PATTERN = Pattern.compile("[a-f0-9-]{36}");
          if (!UUID_PATTERN.matcher(id).matches()) continue;

          Context context = this.getApplicationContext();
          // Same value as id, read again from the URI.
          String eventId = uri.getLastPathSegment();
          if (eventId == null) continue;

          OneTimeWorkRequestBuilder requestBuilder = new OneTimeWorkRequestBuilder(WatchRequestWorker.class);
          Pair[] inputPairs = new Pair[3];
          String uriString = uri.toString();
          inputPairs[0] = new Pair("uri", uriString);
          inputPairs[1] = new Pair("id", eventId);
          inputPairs[2] = new Pair("kind", kind);
          // The full URI, the id and the kind are passed to WatchRequestWorker as input data under
          // the keys "uri", "id" and "kind".
          DataBuilder dataBuilder = new DataBuilder(0);
          for (int i = 0; i < 3; i++) {
            Pair pair = inputPairs[i];
            dataBuilder.put((String) pair.first, pair.second);
          }
          Data inputData = dataBuilder.build();
          ((WorkSpec) requestBuilder.workSpec).input = inputData;
          // The request asks to run expedited. If the expedited quota is used up, it runs as
          // ordinary work rather than being rejected.
          OutOfQuotaPolicy quotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
          WorkSpec workSpec = (WorkSpec) requestBuilder.workSpec;
          workSpec.expedited = true;
          workSpec.outOfQuotaPolicy = quotaPolicy;
          OneTimeWorkRequest workRequest = requestBuilder.build();

          WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
          // Unique work name, for example "watch-audio-" followed by the id. With KEEP, a repeat
          // event for the same kind and id is ignored while earlier work under that name is still
          // unfinished.
          String handle = "watch-" + kind + "-" + eventId;
          ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.KEEP;
          List requests = CollectionsKt.listOf(workRequest);
          new WorkContinuationImpl(workManager, handle, existingWorkPolicy, requests).enqueue();
        }
      }
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    // A null intent or a null action gets no binder.
    String iBind = null;
    if (intent != null) {
      iBind = intent.getAction();
    }
    if (iBind == null) {
      return null;
    }
    // Only the standard wearable listener actions are accepted. Others are logged at debug level
    // (3) and refused.
    if ((!iBind.equals("com.google.android.gms.wearable.DATA_CHANGED")) &&
        (!iBind.equals("com.google.android.gms.wearable.MESSAGE_RECEIVED")) &&
        (!iBind.equals("com.google.android.gms.wearable.CAPABILITY_CHANGED")) &&
        (!iBind.equals("com.google.android.gms.wearable.CHANNEL_EVENT")) &&
        (!iBind.equals("com.google.android.gms.wearable.NODE_MIGRATED")) &&
        (!iBind.equals("com.google.android.gms.wearable.REQUEST_RECEIVED")) &&
        (!iBind.equals("com.google.android.gms.wearable.BIND_LISTENER"))) {
      if (Log.isLoggable("WearableLS", 3)) {
        Log.d("WearableLS", "onBind: Provided bind intent (" + intent.toString() + ") is not allowed");
      }
      return null;
    }
    // Null if onCreate has not run.
    return this.binder;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    // Used in log lines and as the target of the bind intent.
    this.componentName = new ComponentName(this, WatchRequestListener.class.getName());
    if (Log.isLoggable("WearableLS", 3)) {
      String componentNameString = "onCreate: " + this.componentName;
      Log.d("WearableLS", componentNameString);
    }
    // The handler thread is started only when none exists yet.
    if (this.handlerThread == null) {
      HandlerThread handlerThread = new HandlerThread("WearableListenerService");
      handlerThread.start();
      this.handlerThread = handlerThread;
    }
    Looper handlerThreadLooper = this.handlerThread.getLooper();
    this.serviceHandler = new ListenerServiceHandler(this, handlerThreadLooper);
    Intent intent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
    intent.setComponent(this.componentName);
    this.bindIntent = intent;
    this.binder = new ListenerServiceBinder(this);
  }

  @Override
  public final void onDestroy() {
    if (Log.isLoggable("WearableLS", 3)) {
      String componentNameString = "onDestroy: " + this.componentName;
      Log.d("WearableLS", componentNameString);
    }
    // Flag and shutdown change together under the lock. A missing handler means onCreate never
    // completed, and the throw skips super.onDestroy.
    synchronized (this.lock) {
      this.destroyed = true;
      ListenerServiceHandler serviceHandler = this.serviceHandler;
      if (serviceHandler == null) {
        String compName = String.valueOf(this.componentName);
        throw new IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=" + compName);
      }
      serviceHandler.quitAndUnbind();
    }
    super.onDestroy();
  }
}
