package app.core.feature.preprocess;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The first-run step of the main screen: offers the app's live wallpaper through the system
 * chooser (request 2020), once per run of the app, until it is the wallpaper.
 */
public class PreProcessor {
    public static final int REQUEST_WALLPAPER = 2020;
    private static final String WALLPAPER_SERVICE =
            "com.ralrobex.function.livewallpaper.CleanMemoryWallpaper";
    private static boolean offered;

    public static boolean isDone(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }

    public static void process(Activity activity) {
        if (offered || isDone(activity)) {
            return;
        }
        offered = true;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity.getPackageName(), WALLPAPER_SERVICE));
        try {
            activity.startActivityForResult(intent, REQUEST_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
