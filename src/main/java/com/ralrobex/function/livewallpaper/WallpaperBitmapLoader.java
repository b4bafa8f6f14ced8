package com.ralrobex.function.livewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wifi.accelerator.R;

import app.core.common.prefs.PreferencesHelper;

/**
 * Decodes the chosen wallpaper: the drawable whose id is stored under "wallPaperOnlineUrl", or
 * the bundled default when none is stored.
 */
public class WallpaperBitmapLoader {

    public static Bitmap load(Context context) {
        PreferencesHelper prefs = PreferencesHelper.getInstance(context, "wallpaper", Context.MODE_PRIVATE);
        int resId = R.drawable.wallpaper;
        try {
            resId = Integer.parseInt(prefs.getString("wallPaperOnlineUrl", ""));
        } catch (NumberFormatException e) {
            // nothing chosen yet
        }
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
