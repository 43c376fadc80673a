/*
 * Static helpers that wrap the app's default SharedPreferences in typed preference objects, for
 * subclasses that declare their own keys. Each call builds a new wrapper over preferences(), so
 * two wrappers made for the same key read and write the same stored entry. The helpers hold no
 * state of their own.
 */
package com.galberex.commonslib.prefrences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galberex.commonslib.CommonsCore;

import info.metadude.android.typedpreferences.BooleanPreference;
import info.metadude.android.typedpreferences.IntPreference;
import info.metadude.android.typedpreferences.StringPreference;

/**
 * typed preferences over the app's default shared preferences
 */
public class BasePreferenceUtil {

    /**
     * CommonsCore.context is read on every call, so it must be set before any preference is
     * created or used.
     */
    protected static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(CommonsCore.context);
    }

    protected static StringPreference stringPreference(String key) {
        return new StringPreference(preferences(), key);
    }

    /**
     * The given default is passed on to the wrapper; the one-argument overloads leave the default
     * to the typed preferences library.
     */
    protected static StringPreference stringPreference(String key, String defaultValue) {
        return new StringPreference(preferences(), key, defaultValue);
    }

    protected static IntPreference intPreference(String key) {
        return new IntPreference(preferences(), key);
    }

    protected static IntPreference intPreference(String key, int defaultValue) {
        return new IntPreference(preferences(), key, defaultValue);
    }

    protected static BooleanPreference booleanPreference(String key) {
        return new BooleanPreference(preferences(), key);
    }
}
