// Stand-in for the maker's SDK hook run on a buy-channel change; this stand-in keeps no channel-dependent state to refresh.
package d.f.n;

import android.content.Context;

public class f_2 {
    public static void d(Context context) {
    }
}
