/*
 * Reads and writes long values in the private "prefs" SharedPreferences of the context held by
 * AppContext, so AppContext.set must have run first.
 */
package com.welvitix.android.lib.ipc;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvitix.android.lib.util.AppContext;

public class PrefsHelper {
    /**
     * Each call makes a new stateless instance, and all of them use the same file.
     */
    public static PrefsHelper getInstance() {
        return new PrefsHelper();
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply() writes to disk in the background, but a later getLong sees the new value at
        // once.
        prefs().edit().putLong(key, value).apply();
    }
}
