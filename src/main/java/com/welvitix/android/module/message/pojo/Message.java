/*
 * Serializable message record, passed as an intent extra and parsed from JSON by Gson; style picks
 * the lock-screen layout and targetContent the URI to open.
 */
package com.welvitix.android.module.message.pojo;

import java.io.Serializable;

public class Message implements Serializable {
    public String id;
    public int style;
    public String title;
    public String summary;
    public String targetContent;
    public ExtraData extraData;

    public static class ExtraData implements Serializable {
        public String picture;
        public String icon;
    }
}
