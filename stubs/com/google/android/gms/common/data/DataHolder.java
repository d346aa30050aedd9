// Stands in for Play services' DataHolder: rows of named columns spread over CursorWindows.
package com.google.android.gms.common.data;

import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorWindow;
import android.os.Bundle;

import java.io.Closeable;

public final class DataHolder implements Closeable {
    public final CursorWindow[] e0;
    public final Bundle d0 = new Bundle();
    public final int i0;
    private boolean closed;

    public DataHolder(String[] columns, CursorWindow[] windows, int statusCode) {
        for (int i = 0; i < columns.length; i++) {
            d0.putInt(columns[i], i);
        }
        e0 = windows;
        int rows = 0;
        for (CursorWindow window : windows) {
            window.setStartPosition(rows);
            rows += window.getNumRows();
        }
        i0 = rows;
    }

    // The index of the window holding the (absolute) row.
    public int B(int row) {
        if (row < 0 || row >= i0) {
            throw new IllegalStateException();
        }
        int index = 0;
        while (index < e0.length - 1 && row >= e0[index + 1].getStartPosition()) {
            index++;
        }
        return index;
    }

    public void C(int row, String column) {
        if (!d0.containsKey(column)) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        if (isClosed()) {
            throw new IllegalArgumentException("Buffer is closed.");
        }
        if (row < 0 || row >= i0) {
            throw new CursorIndexOutOfBoundsException(row, i0);
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            for (CursorWindow window : e0) {
                window.close();
            }
        }
    }
}
