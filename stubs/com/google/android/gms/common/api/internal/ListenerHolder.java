// Stands in for Play services' ListenerHolder: the listener, its looper's executor and its key.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import unnamed.ListenerKey;

public final class ListenerHolder {
    public final Executor executor;
    public final Object listener;
    public final ListenerKey listenerKey;

    public ListenerHolder(Object listener, Looper looper, String tag) {
        this.executor = new Handler(looper)::post;
        this.listener = listener;
        this.listenerKey = new ListenerKey(listener, tag);
    }
}
