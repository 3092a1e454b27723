/*
 * Process-wide static holder for one Context; get returns null until set has been called.
 */
package com.welvitix.android.lib.util;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void set(Context application) {
        context = application;
    }

    public static Context get() {
        return context;
    }
}
