// Stand-in for EasyFragment's log.
package net.neevek.android.lib.easyfragment.d;

import android.util.Log;

public class a_2 {
    public static void a(String format, Object... args) {
        Log.d("EasyFragment", String.format(format, args));
    }

    public static void b(String message) {
        Log.d("EasyFragment", message);
    }
}
