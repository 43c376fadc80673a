/*
 * Stand-in for Google Play services' PendingResult (can't be had here): a result computed on the
 * calling thread when awaited, or computed and then delivered on the main looper to a callback.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R> {

    /** Computes the result; the host's own services bound the time it takes. */
    protected abstract R compute();

    public R await(long time, TimeUnit unit) {
        return compute();
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        final R result = compute();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
