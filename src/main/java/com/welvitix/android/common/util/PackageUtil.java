/*
 * Checks whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException means it is not installed and gives false.
 */
package com.welvitix.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
    public static boolean isInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
