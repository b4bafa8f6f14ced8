/*
 * Runs the main screen's one-time wallpaper offer. process reads a done flag from the model's
 * preferences, sets it, then starts the live-wallpaper chooser preselected on the app's wallpaper
 * service. The activity passed in receives the chooser's result under REQUEST_WALLPAPER.
 */
package app.core.feature.preprocess;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.core.launcher.LauncherModel;

/**
 * The first-run step of the main screen: offers the app's live wallpaper through the system
 * chooser (request 2020), once.
 */
public class PreProcessor {
    public static final int REQUEST_WALLPAPER = 2020;
    private static final String KEY_DONE = "key_pre_process_done";
    private static final String WALLPAPER_SERVICE =
            "com.ralrobex.function.livewallpaper.CleanMemoryWallpaper";

    public static boolean isDone(Context context) {
        return LauncherModel.getInstance().getPreferences().getBoolean(KEY_DONE, false);
    }

    public static void process(Activity activity) {
        if (isDone(activity)) {
            return;
        }
        // The flag is set before the chooser opens, so a cancelled or failed chooser is not
        // offered again by process. openWallpaperChooser can still be called directly at any time.
        LauncherModel.getInstance().getPreferences().putBoolean(KEY_DONE, true);
        openWallpaperChooser(activity);
    }

    /** Opens the system's live-wallpaper chooser on the app's wallpaper, for REQUEST_WALLPAPER. */
    public static void openWallpaperChooser(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity.getPackageName(), WALLPAPER_SERVICE));
        try {
            // With no activity to handle the intent, the exception is printed and nothing opens,
            // while the done flag stays set.
            activity.startActivityForResult(intent, REQUEST_WALLPAPER);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
