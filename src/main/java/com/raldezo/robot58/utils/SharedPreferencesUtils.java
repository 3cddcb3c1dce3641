/*
 * Opens one private SharedPreferences file once, in the constructor. Writes use apply, so a read
 * sees the new value at once while the disk write happens in the background.
 */
package com.raldezo.robot58.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's one preferences file, so they survive a restart.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("robot58", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key has never been set or has been removed.
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeParam(String key) {
        // After this, getString returns its default for the key.
        preferences.edit().remove(key).apply();
    }
}
