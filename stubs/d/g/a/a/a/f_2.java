// Stand-in for the maker's base-library logger: writes to android.util.Log.
package d.g.a.a.a;

import android.util.Log;

public class f_2 {
    /** Whether logging is on; always on here, android.util.Log filters by level. */
    public static boolean h() {
        return true;
    }

    public static void f(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void j(String tag, String msg) {
        Log.i(tag, msg);
    }
}
