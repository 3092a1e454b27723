/*
 * Maps a link URL, query string ignored, to its page class, else null.
 */
package com.welvitix.android.lib.util;

import com.welvitix.android.module.community.view.GameDetailView;

public class JumpUtil {
    public static Class getTargetClass(String url) {
        return "welvitix://game/detail".equals(url.split("\\?")[0]) ? GameDetailView.class : null;
    }
}
