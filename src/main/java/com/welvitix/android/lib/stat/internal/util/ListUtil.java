/*
 * isEmpty counts null as empty; limit returns a view of the first min(max, size) items, so max 6
 * on four items gives all four.
 */
package com.welvitix.android.lib.stat.internal.util;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static <T> List<T> limit(List<T> list, int max) {
        return list.subList(0, Math.min(max, list.size()));
    }
}
