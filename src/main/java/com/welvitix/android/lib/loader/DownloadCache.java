/*
 * Maps a URL to a file in the app cache directory named by the hex of the URL's hashCode; contains
 * reports whether that file exists.
 */
package com.welvitix.android.lib.loader;

import com.welvitix.android.lib.util.AppContext;

import java.io.File;

public class DownloadCache {
    public static DownloadCache getInstance() {
        return new DownloadCache();
    }

    public File getFile(String url) {
        // For example, "u1" hashes to 117*31+49 = 3676, so its file is named e5c.
        return new File(AppContext.get().getCacheDir(), Integer.toHexString(url.hashCode()));
    }

    public boolean contains(String url) {
        return getFile(url).exists();
    }
}
