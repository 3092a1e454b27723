/*
 * Parallel arrays of built-in tracks, where index i of each array describes the same track.
 */
package com.welvitix.android.module.ve.widget;

public class MusicResources {
    public static final String[] titles = {"Morning", "Journey", "Memories"};
    public static final String[] descriptions = {"Light piano", "Upbeat guitar", "Calm strings"};
}
