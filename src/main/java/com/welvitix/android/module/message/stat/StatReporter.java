/*
 * Logs lock-screen events and image-load results under the tag StatReporter, each line ending with
 * fields of the message; a null message throws.
 */
package com.welvitix.android.module.message.stat;

import android.util.Log;

import com.welvitix.android.module.message.pojo.Message;

public class StatReporter {
    public static void reportEvent(String type, String action, String style, Message message) {
        Log.i("StatReporter", "event type=" + type + " action=" + action + " style=" + style + " id=" + message.id);
    }

    /**
     * Null Booleans print as "null", as in "icon=null picture=true".
     */
    public static void reportImageLoad(String style, Message message, Boolean iconLoaded, Boolean pictureLoaded) {
        Log.i("StatReporter", "image style=" + style + " id=" + message.id + " icon=" + iconLoaded + " picture=" + pictureLoaded);
    }
}
