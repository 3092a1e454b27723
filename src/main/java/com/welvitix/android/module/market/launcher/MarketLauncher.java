/*
 * Opens any URL with an ACTION_VIEW intent from the application context; NEW_TASK is needed when
 * starting from a non-activity context.
 */
package com.welvitix.android.module.market.launcher;

import android.content.Intent;
import android.net.Uri;

import com.welvitix.android.lib.util.AppContext;

public class MarketLauncher {
    public void open(String url) {
        AppContext.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
