/*
 * Robolectric tests for the live wallpaper feature: the picker activity with its module tabs and
 * loading spinner, and the wallpaper service's engine drawing into a bitmap-backed surface.
 * Picking a wallpaper stores its drawable id under wallPaperOnlineUrl and opens the system live
 * wallpaper chooser for a result. The engine learns of a new id through a broadcast and draws with
 * it on its next visibility change. Two home-key broadcasts are expected to start the picker
 * exactly once.
 */
package com.ralrobex.function.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wifi.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.feature.preprocess.PreProcessor;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    @Test
    public void modulesShowAsTabsAndAPickedWallpaperGoesThroughTheChooser() {
        Activity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.wallpaper_tab);
        ViewPager pager = activity.findViewById(R.id.vp_wallpaper);
        // Two tabs are expected, the first marked selected through its custom view, and the
        // loading view must be hidden once setup completes.
        assertEquals(2, tabs.getTabCount());
        assertTrue(tabs.getTabAt(0).getCustomView().isSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        // Selecting the second tab is followed by an idle so the pager can move to page 1.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());

        // The second fragment's root view is taken as the wallpaper list and laid out by hand at
        // 1080 by 1920, so its first row exists to click.
        RecyclerView wallpapers = (RecyclerView) ((FragmentActivity) activity).getSupportFragmentManager()
                .getFragments().get(1).getView();
        wallpapers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        wallpapers.layout(0, 0, 1080, 1920);
        wallpapers.getChildAt(0).performClick();
        // The tap must start the live wallpaper change action for a result with REQUEST_WALLPAPER,
        // and save wallpaper_sunset's resource id as a string in the wallpaper preferences.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        assertEquals(PreProcessor.REQUEST_WALLPAPER, chooser.requestCode);
        assertEquals(String.valueOf(R.drawable.wallpaper_sunset), activity.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
                .getString("wallPaperOnlineUrl", ""));

        // Returning RESULT_OK for that chooser intent must produce the success toast.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("动态壁纸设置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheScreenWhileModulesLoadStopsTheLoadingSpin() {
        // Only create runs, so the modules are still loading when destroy is called; the spinner's
        // rotation must then stay fixed over 500 ms of looper time.
        ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).create();
        View spinner = controller.get().findViewById(R.id.anim_loading);
        controller.destroy();
        float rotation = spinner.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(rotation, spinner.getRotation(), 0f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void engineDrawsTheWallpaperAndTakesTheChangedOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The engine comes from the service's own onCreateEngine and is fed surface created,
        // changed to 90 by 160, then visible, after which the centre pixel must hold the first
        // colour value.
        WallpaperService.Engine engine = Robolectric.buildService(CleanMemoryWallpaper.class).create().get().onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = new BitmapHolder(screen);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 90, 160);
        engine.onVisibilityChanged(true);
        // After the broadcast names wallpaper_forest, a second visibility call must redraw the
        // centre pixel with the other colour value.
        assertEquals(0xFF1565C0, screen.getPixel(45, 80));

        app.sendBroadcast(new Intent("action.change.wallpaper")
                .putExtra("wallPaperOnlineUrl", String.valueOf(R.drawable.wallpaper_forest)));
        shadowOf(Looper.getMainLooper()).idle();
        engine.onVisibilityChanged(true);
        assertEquals(0xFF2E7D32, screen.getPixel(45, 80));

        // Each home-key broadcast is idled separately; exactly one start of WallpaperActivity must
        // follow, so the second getNextStartedActivity returns null.
        for (int press = 0; press < 2; press++) {
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(WallpaperActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A surface that is a bitmap. */
    private static class BitmapHolder implements SurfaceHolder {
        private final Bitmap bitmap;

        BitmapHolder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Every lock hands out a new Canvas over the same bitmap, so what the engine draws lands
         * there and getPixel can read it back; posting needs no work.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
        @Override public void addCallback(Callback callback) { }
        @Override public void removeCallback(Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(int type) { }
        @Override public void setFixedSize(int width, int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(int format) { }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * The frame matches the bitmap, so the engine sees the same 90 by 160 size it was given in
         * onSurfaceChanged.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public Surface getSurface() { return null; }
    }
}
