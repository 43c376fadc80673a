/*
 * Stand-in for Google Play services' GoogleApiClient (can't be had here): every API runs on the
 * host's own services, so connecting always succeeds and reports onConnected on the main looper.
 * An auto-managed client connects while its activity is started.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private volatile boolean connected;
    private boolean connecting;

    private GoogleApiClient(Context context, List<ConnectionCallbacks> callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }

    /** The context the client was built with; the location and places stand-ins use it. */
    public Context getContext() {
        return context;
    }

    /** Connects unless connected or connecting already. */
    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connecting) {
                    connecting = false;
                    connected = true;
                    for (ConnectionCallbacks callback : callbacks) {
                        callback.onConnected(null);
                    }
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    /** Headless fragment tying an auto-managed client to its activity's start and stop. */
    public static class AutoManageFragment extends Fragment {
        GoogleApiClient client;

        @Override
        public void onStart() {
            super.onStart();
            client.connect();
        }

        @Override
        public void onStop() {
            super.onStop();
            client.disconnect();
        }
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private FragmentActivity managingActivity;
        private int clientId;

        public Builder(Context context) {
            this.context = context;
        }

        /** Every API is at hand on the host, so there is nothing to set up per API. */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        /** Connecting cannot fail here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId,
                                        OnConnectionFailedListener listener) {
            this.managingActivity = activity;
            this.clientId = clientId;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient(context, callbacks);
            if (managingActivity != null) {
                String tag = "GoogleApiClient" + clientId;
                FragmentManager fm = managingActivity.getSupportFragmentManager();
                AutoManageFragment fragment = (AutoManageFragment) fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new AutoManageFragment();
                    fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
                }
                fragment.client = client;
            }
            return client;
        }
    }
}
