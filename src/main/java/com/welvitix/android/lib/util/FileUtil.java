/*
 * Checks that a file exists, returning false for a null file instead of throwing.
 */
package com.welvitix.android.lib.util;

import java.io.File;

public class FileUtil {
    public static boolean exists(File file) {
        return file != null && file.exists();
    }
}
