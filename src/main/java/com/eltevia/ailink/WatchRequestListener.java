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

import unnamed.a92;
import unnamed.au;
import unnamed.cr1;
import unnamed.cu;
import unnamed.dm3;
import unnamed.du;
import unnamed.gu;
import unnamed.gu1;
import unnamed.hm;
import unnamed.j73;
import unnamed.ju0;
import unnamed.lr1;
import unnamed.pf2;
import unnamed.q52;
import unnamed.Pair;
import unnamed.td1;
import unnamed.tr1;
import unnamed.v20;
import unnamed.vu0;
import unnamed.w12;
import unnamed.xr0;
import unnamed.yn;
import unnamed.zt;

/**
 * Bound listener service; enqueueWatchRequests turns changed data items into queued
 * WatchRequestWorker work.
 */
public final class WatchRequestListener extends Service implements hm {

  public final Object lock = new Object();

  public HandlerThread handlerThread;

  public dm3 serviceHandler;

  public boolean destroyed;

  public w12 binder;

  public Intent bindIntent;

  public ComponentName componentName;

  public final q52 deferredTask = new q52(new gu1(10, this));

  /**
   * The data, message, migration and channel callbacks are left empty, so those events are
   * ignored.
   */
  @Override
  public final void a(a92 dataEvent) {
  }

  @Override
  public final void b(a92 messageEvent) {
  }

  @Override
  public final void c(a92 nodeMigrationEvent) {
  }

  @Override
  public final void d(a92 channelEvent) {
  }

  /**
   * Every changed item with a known path and a 36-character id becomes one work request; other
   * events are skipped.
   */
  public final void enqueueWatchRequests(gu dataEvents) {
    cu iterator = new cu(dataEvents);
    while (iterator.hasNext()) {
      du event = (pf2) iterator.next();
      // 1 = changed item
      if (event.a() == 1) {
        // read the "path" column of the event's row as the item uri
        DataHolder dataHolder = event.b0;
        int row = event.c0;
        j73.g(dataHolder);
        // The row must lie between 0 and the holder's row count, or the check fails before any
        // column is read.
        j73.j(row >= 0 && row < dataHolder.i0);
        int windowIndex = dataHolder.B(row);
        dataHolder.C(row, "path");
        // The column index comes from the "path" name and the cursor from the row's window.
        Uri uri = Uri.parse(dataHolder.e0[windowIndex].getString(row, dataHolder.d0.getInt("path")));
        String id = uri.getLastPathSegment();
        if (id != null) {
          String kind = "";
          String path = uri.getPath();
          if (path == null) {
            path = "";
          }
          // The paths are tested in this order, with a null path read as empty. The first match
          // sets the kind, and a path matching none is skipped.
          if (td1.g(path, "/between-models/request/", false)) {
            kind = "audio";
          } else {
            String path2 = uri.getPath();
            if (path2 == null) {
              path2 = "";
            }
            if (td1.g(path2, "/between-models/confirm/", false)) {
              kind = "confirm";
            } else {
              String path3 = uri.getPath();
              if (path3 == null) {
                path3 = "";
              }
              if (td1.g(path3, "/between-models/config-request/", false)) {
                kind = "config";
              } else {
                String path4 = uri.getPath();
                if (path4 == null) {
                  path4 = "";
                }
                if (td1.g(path4, "/between-models/turn/", false)) {
                  kind = "turn";
                } else {
                  String path5 = uri.getPath();
                  if (path5 == null) {
                    path5 = "";
                  }
                  if (td1.g(path5, "/between-models/remote-asr/", false)) {
                    kind = "remote-asr";
                  } else {
                    String path6 = uri.getPath();
                    if (path6 == null) {
                      path6 = "";
                    }
                    if (td1.g(path6, "/between-models/remote-chat/", false)) {
                      kind = "remote-chat";
                    } else {
                      String path7 = uri.getPath();
                      if (path7 == null) {
                        path7 = "";
                      }
                      if (!td1.g(path7, "/between-models/remote-tts/", false)) continue;
                      kind = "remote-tts";
                    }
                  }
                }
              }
            }
          }

          // The id must be exactly 36 characters of lowercase hex digits or '-'. Uppercase ids are
          // skipped.
          Pattern UUID_PATTERN = Pattern.compile("[a-f0-9-]{36}");
          if (!UUID_PATTERN.matcher(id).matches()) continue;

          Context context = this.getApplicationContext();
          String eventId = uri.getLastPathSegment();
          if (eventId == null) continue;

          xr0 requestBuilder = new xr0(WatchRequestWorker.class);
          Pair[] inputPairs = new Pair[3];
          String uriString = uri.toString();
          inputPairs[0] = new Pair("uri", uriString);
          inputPairs[1] = new Pair("id", eventId);
          inputPairs[2] = new Pair("kind", kind);
          zt dataBuilder = new zt(0);
          for (int i = 0; i < 3; i++) {
            Pair pair = inputPairs[i];
            dataBuilder.b((String) pair.first, pair.second);
          }
          au inputData = dataBuilder.a();
          ((tr1) requestBuilder.d0).e = inputData;
          // The out-of-quota policy runs the request as non-expedited work.
          vu0 quotaPolicy = vu0.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
          tr1 workSpec = (tr1) requestBuilder.d0;
          workSpec.q = true;
          workSpec.r = quotaPolicy;
          ju0 workRequest = requestBuilder.c();

          lr1 workManager = lr1.a(context);
          // The name joins kind and id, e.g. "watch-confirm-" plus the id. With KEEP, an existing
          // entry under that name is left in place, so a repeated event does not add a second one.
          String handle = "watch-" + kind + "-" + eventId;
          v20 existingWorkPolicy = v20.KEEP;
          List requests = yn.c(workRequest);
          new cr1(workManager, handle, existingWorkPolicy, requests).a();
        }
      }
    }
  }

  @Override
  public final IBinder onBind(Intent intent) {
    String iBind = null;
    if (intent != null) {
      iBind = intent.getAction();
    }
    if (iBind == null) {
      return null;
    }
    // Only these wearable actions receive the binder. Any other action is logged and refused with
    // null.
    if ((!iBind.equals("com.google.android.gms.wearable.DATA_CHANGED")) &&
        (!iBind.equals("com.google.android.gms.wearable.MESSAGE_RECEIVED")) &&
        (!iBind.equals("com.google.android.gms.wearable.CAPABILITY_CHANGED")) &&
        (!iBind.equals("com.google.android.gms.wearable.CHANNEL_EVENT")) &&
        (!iBind.equals("com.google.android.gms.wearable.NODE_MIGRATED")) &&
        (!iBind.equals("com.google.android.gms.wearable.REQUEST_RECEIVED")) &&
        (!iBind.equals("com.google.android.gms.wearable.BIND_LISTENER"))) {
      // Level 3 is Log.DEBUG.
      if (Log.isLoggable("WearableLS", 3)) {
        Log.d("WearableLS", "onBind: Provided bind intent (" + intent.toString() + ") is not allowed");
      }
      return null;
    }
    return this.binder;
  }

  @Override
  public final void onCreate() {
    super.onCreate();
    this.componentName = new ComponentName(this, WatchRequestListener.class.getName());
    if (Log.isLoggable("WearableLS", 3)) {
      String componentNameString = "onCreate: " + this.componentName;
      Log.d("WearableLS", componentNameString);
    }
    // An existing handler thread is reused, and its looper backs the new handler.
    if (this.handlerThread == null) {
      HandlerThread handlerThread = new HandlerThread("WearableListenerService");
      handlerThread.start();
      this.handlerThread = handlerThread;
    }
    Looper handlerThreadLooper = this.handlerThread.getLooper();
    this.serviceHandler = new dm3(this, handlerThreadLooper);
    // The listener intent is pinned to this component.
    Intent intent = new Intent("com.google.android.gms.wearable.BIND_LISTENER");
    intent.setComponent(this.componentName);
    this.bindIntent = intent;
    this.binder = new w12(this);
  }

  @Override
  public final void onDestroy() {
    if (Log.isLoggable("WearableLS", 3)) {
      String componentNameString = "onDestroy: " + this.componentName;
      Log.d("WearableLS", componentNameString);
    }
    // The destroyed flag is set under the lock. A null handler means onCreate never ran, and
    // super.onDestroy is then skipped.
    synchronized (this.lock) {
      this.destroyed = true;
      dm3 serviceHandler = this.serviceHandler;
      if (serviceHandler == null) {
        String compName = String.valueOf(this.componentName);
        throw new IllegalStateException("onDestroy: mServiceHandler not set, did you override onCreate() but forget to call super.onCreate()? component=" + compName);
      }
      serviceHandler.a();
    }
    super.onDestroy();
  }
}
