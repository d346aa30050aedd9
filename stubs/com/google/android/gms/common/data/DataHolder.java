// Stands in for Play services' DataHolder: rows of named columns spread over CursorWindows.
package com.google.android.gms.common.data;

import android.database.CursorIndexOutOfBoundsException;
import android.database.CursorWindow;
import android.os.Bundle;

import java.io.Closeable;

public final class DataHolder implements Closeable {
    public final CursorWindow[] windows;
    public final Bundle columnIndices = new Bundle();
    public final int rowCount;
    private boolean closed;

    /**
     * The status code is dropped here; Play services' DataHolder keeps it for getStatusCode and
     * also takes a metadata Bundle.
     */
    public DataHolder(String[] columns, CursorWindow[] windows, int statusCode) {
        for (int i = 0; i < columns.length; i++) {
            columnIndices.putInt(columns[i], i);
        }
        this.windows = windows;
        int rows = 0;
        for (CursorWindow window : windows) {
            window.setStartPosition(rows);
            rows += window.getNumRows();
        }
        rowCount = rows;
    }

    // The index of the window holding the (absolute) row.
    public int getWindowIndex(int row) {
        if (row < 0 || row >= rowCount) {
            throw new IllegalStateException();
        }
        int index = 0;
        while (index < windows.length - 1 && row >= windows[index + 1].getStartPosition()) {
            index++;
        }
        return index;
    }

    public void checkColumnAndRow(int row, String column) {
        if (!columnIndices.containsKey(column)) {
            throw new IllegalArgumentException("No such column: " + column);
        }
        if (isClosed()) {
            throw new IllegalArgumentException("Buffer is closed.");
        }
        if (row < 0 || row >= rowCount) {
            throw new CursorIndexOutOfBoundsException(row, rowCount);
        }
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        if (!closed) {
            closed = true;
            for (CursorWindow window : windows) {
                window.close();
            }
        }
    }
}
