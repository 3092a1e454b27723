/*
 * Builds solid-colour GradientDrawables and sets them as view backgrounds.
 */
package com.welvitix.android.lib.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class DrawableUtil {
    public static Drawable createDrawable(int color, float[] radii, int[] unused) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // setCornerRadii needs eight values, an x and y radius per corner starting top-left; any
        // other length leaves square corners, and a null array throws.
        if (radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
