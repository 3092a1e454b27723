/*
 * Registers the application in AppContext before starting ChannelService, so AppContext.get()
 * already returns the application for anything that starts.
 */
package com.welvitix.android;

import android.app.Application;

import com.welvitix.android.lib.util.AppContext;
import com.welvitix.android.service.ChannelService;

public class WelvitixApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(this);
        ChannelService.start(this);
    }
}
