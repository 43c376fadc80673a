/*
 * Stand-in for the Facebook SDK 3.x Session (can't be had here): a sign-in session. The sign-in
 * activity's result (request code 64206, RESULT_OK) carries the signed-in user's profile as a JSON
 * object string in the extra "profile": id, first_name, last_name, name, email and birthday
 * (MM/dd/yyyy). That opens the session, which keeps the profile and a new access token in the
 * app's preferences so the next start can open it from that cache.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Session {
    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 64206;
    /** The sign-in result's extra holding the profile JSON. */
    public static final String EXTRA_PROFILE = "profile";

    private static Session activeSession;

    private final Context context;
    private String accessToken;
    private JSONObject profile;
    private boolean closed;

    public Session(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Opens and activates the cached session, or returns null when none is cached. */
    public static Session openActiveSessionFromCache(Context context) {
        SharedPreferences cache = cache(context);
        String token = cache.getString("token", null);
        if (token == null) {
            return null;
        }
        Session session = new Session(context);
        try {
            session.profile = new JSONObject(cache.getString(EXTRA_PROFILE, "{}"));
        } catch (JSONException e) {
            return null;
        }
        session.accessToken = token;
        setActiveSession(session);
        return session;
    }

    private static SharedPreferences cache(Context context) {
        return context.getSharedPreferences("com.facebook.Session", Context.MODE_PRIVATE);
    }

    public boolean isOpened() {
        return accessToken != null;
    }

    public boolean isClosed() {
        return closed;
    }

    public String getAccessToken() {
        return accessToken;
    }

    JSONObject getProfile() {
        return profile;
    }

    /**
     * Takes the sign-in result: opens with its profile, or closes when it was cancelled or carries
     * no readable profile. Returns whether the result was the sign-in's.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
            return false;
        }
        String json = data != null ? data.getStringExtra(EXTRA_PROFILE) : null;
        if (resultCode == Activity.RESULT_OK && json != null) {
            try {
                profile = new JSONObject(json);
                accessToken = UUID.randomUUID().toString();
                cache(context).edit().putString("token", accessToken).putString(EXTRA_PROFILE, json).apply();
            } catch (JSONException e) {
                profile = null;
            }
        }
        closed = !isOpened();
        return true;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        profile = null;
        closed = true;
        cache(context).edit().clear().apply();
    }
}
