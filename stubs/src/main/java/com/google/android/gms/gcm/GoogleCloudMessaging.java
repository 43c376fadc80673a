/*
 * Stand-in for Google Cloud Messaging (can't be had here): registering hands out a new unique
 * registration id; pushes reach the app's receiver as broadcasts.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Throws nothing here; declared as callers expect of a network call. */
    public String register(String... senderIds) throws IOException {
        return "gcm-" + UUID.randomUUID();
    }
}
