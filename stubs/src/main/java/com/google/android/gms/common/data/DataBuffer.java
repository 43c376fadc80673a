/* Stand-in for Google Play services' data buffers (can't be had here): a released-after-use list with a status. */
package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Status;

import java.util.List;

public class DataBuffer<T> {
    private final List<T> items;
    private final Status status;

    protected DataBuffer(List<T> items, Status status) {
        this.items = items;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    public void release() {
        items.clear();
    }
}
