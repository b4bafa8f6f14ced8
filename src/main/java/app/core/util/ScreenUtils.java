/*
 * Reports display size and converts dp to pixels, reading DisplayMetrics from the given Context
 * or, when none is given, from the system resources; init caches width and height once, while the
 * getters read the metrics afresh on each call.
 */
package app.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp-to-px. The Context-free forms read the system display metrics.
 */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics dm = metrics(context);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return metrics(null).widthPixels;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return metrics(null).heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 3 dp gives 8.25 +
     * 0.5 = 8.75, so 8.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * metrics(null).density + 0.5f);
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? Resources.getSystem().getDisplayMetrics()
                : context.getResources().getDisplayMetrics();
    }
}
