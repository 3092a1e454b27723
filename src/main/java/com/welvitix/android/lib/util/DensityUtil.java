package com.welvitix.android.lib.util;

public class DensityUtil {
    public static float dp2px(float dp) {
        return dp * AppContext.get().getResources().getDisplayMetrics().density;
    }
}
