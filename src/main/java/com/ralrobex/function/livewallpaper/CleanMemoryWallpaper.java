/*
 * Live wallpaper service that draws a single bitmap stretched to fill the surface. Each engine
 * registers its own receiver for "action.change.wallpaper". The surface holder, both rectangles,
 * the bitmap, the visibility flag and the change callback live on the service, so every engine
 * shares them and the latest engine's values win. onSurfaceCreated loads the bitmap from the
 * "wallpaper" preferences through initWallpaper, onSurfaceChanged sizes the target rectangle, and
 * drawing happens on surface and visibility changes. A broadcast updates the preferences and
 * reloads the bitmap, and the first engine to start watches the Home key to reopen the wallpaper
 * activity.
 */
package com.ralrobex.function.livewallpaper;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.bumptech.glide.Glide;
import com.ralrobex.service.HomeKeyListener;
import com.ralrobex.service.HomeKeyWatcher;
import com.garvira.data.AppConfig;
import com.garvira.util.RomUtil;
import com.wifi.accelerator.R;

import app.core.common.prefs.PreferencesHelper;
import app.core.util.ScreenUtils;
import app.core.util.log.DebugLog;

/**
 * 类描述： 手机清理 壁纸
 *
 */
public class CleanMemoryWallpaper extends WallpaperService {
    /**
     * Counts initWallpaper calls across all engines of this service and only ever rises. A value
     * of 1 marks the first engine, which the Home-key setup checks, and 2 is what onDestroy tests
     * for.
     */
    private int engineCount = 0;

    /**
     * Replaced by each initWallpaper call, so every engine's receiver forwards to the callback
     * built most recently. It is null until the first surface is created, and broadcasts arriving
     * before then are dropped.
     */
    private IntentCallback intentCallback;

    /**
     * Holds the holder of whichever engine last had its surface created or changed; drawWallpaper
     * draws into it whichever engine calls.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Mirrors the "wallPaperSetdone" preference. False means no wallpaper was chosen yet, so the
     * bundled drawable is used.
     */
    private boolean setDone;

    private String onlineUrl;
    private PreferencesHelper prefs;

    /**
     * Both rectangles are allocated in initWallpaper. srcRect covers the whole bitmap and destRect
     * the whole surface, so the image is stretched without keeping its aspect ratio.
     */
    private Rect srcRect;
    private Rect destRect;

    private boolean visible;
    /**
     * Kept across engines: initWallpaper replaces it only when the Glide load succeeds, or when it
     * is still null.
     */
    private Bitmap wallpaperBitmap;
    HomeKeyWatcher homeKeyWatcher;
    public interface IntentCallback {
        public void onWallpaperChange(Context context, Intent intent);
    }

    private class WallpaperEngine extends Engine {
        /**
         * Each engine's own, so destroying one engine unregisters only its receiver.
         */
        private BroadcastReceiver changeReceiver;

        public WallpaperEngine() {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.change.wallpaper");
            changeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    DebugLog.e("onReceive" + intentCallback);
                    if (null != intentCallback) {
                        intentCallback.onWallpaperChange(context, intent);
                    }
                }
            };
            // Not exported, so "action.change.wallpaper" reaches it only from this app or the
            // system. (The platform call: ContextCompat's needs androidx.core 1.9.)
            registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            DebugLog.e("registerReceiver" + changeReceiver);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if(homeKeyWatcher != null){
                homeKeyWatcher.stopWatch();
            }
            if (changeReceiver != null) {
                try {
                    unregisterReceiver(changeReceiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                DebugLog.e("unregisterReceiver" + changeReceiver);
            }
            // Runs only when RomUtil.isOppo() holds and exactly two surfaces have been
            // initialised. It stores 1 under "wallPaperOppoBack" before starting the activity,
            // while the Home-key path stores 2.
            if (RomUtil.isOppo() && engineCount == 2) {
                Intent intent = new Intent();
                String wallpaperActivityclassName = AppConfig.getInstance().getWallpaperActivityClassName();
                DebugLog.e("unregisterReceiveropenDefault" + engineCount);
                intent.setComponent(new ComponentName(getApplicationContext(), wallpaperActivityclassName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PreferencesHelper prefs = PreferencesHelper.getInstance(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
                prefs.putInt("wallPaperOppoBack", 1);
                prefs.commit();
                CleanMemoryWallpaper.this.startActivity(intent);
            }

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder,int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;


            // destRect exists only after initWallpaper, which onSurfaceCreated runs, and the
            // platform calls onSurfaceCreated before onSurfaceChanged. For a 1080x1920 surface
            // destRect becomes (0,0,1080,1920).
            destRect.left = 0;
            destRect.top = 0;
            destRect.right = width;
            destRect.bottom = height;
            drawWallpaper(0);

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            surfaceHolder = holder;
            DebugLog.e("wallpaperBitmap: onSurfaceCreated");

            initWallpaper();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            DebugLog.e("wallpaperBitmap: onSurfaceDestroyed ");
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            DebugLog.e("wallpaperBitmap: onVisibilityChanged "+visible);
            // Writes the service-wide flag, so hiding any engine stops drawing for all of them
            // until one becomes visible again.
            CleanMemoryWallpaper.this.visible = visible;
            drawWallpaper(pendingOffset);
        }
        private void drawWallpaper(float offset){

            DebugLog.e("wallpaperBitmap: drawFan" +surfaceHolder);
            DebugLog.e("wallpaperBitmap: drawFan" +getSurfaceHolder());
            try {

                // Nothing is drawn while hidden or before any surface exists, and nothing is
                // queued; the next surface or visibility change draws again.
                if (surfaceHolder != null && visible) {
                    Canvas canvas = surfaceHolder.lockCanvas();

                    // With no bitmap, the locked canvas is still posted below so the surface lock
                    // is released.
                    if (wallpaperBitmap!=null&&canvas!=null) {

                        // Example: a 720x1280 bitmap gives srcRect (0,0,720,1280), which
                        // drawBitmap scales into a 1080x1920 destRect by 1.5 in each direction.
                        srcRect.left=0;
                        srcRect.top=0;
                        srcRect.right=wallpaperBitmap.getWidth();
                        srcRect.bottom=wallpaperBitmap.getHeight();
                        DebugLog.e("wallpaperBitmap: 7 canvas.drawBitmap");
                        canvas.drawBitmap(wallpaperBitmap, srcRect, destRect, null);
                    } else {
                        DebugLog.e("wallpaperBitmap: 8 canvas == null");
                    }

                    // lockCanvas can return null, for instance when the surface is not ready, and
                    // then there is nothing to post.
                    if (canvas != null) {
                        try {
                            DebugLog.e("wallpaperBitmap: 9 mHolder.unlockCanvasAndPost0");
                            surfaceHolder.unlockCanvasAndPost(canvas);

                        } catch (Exception e) {
                            DebugLog.e("wallpaperBitmap: 9 mHolder.unlockCanvasAndPost0 exception " + e.getMessage());

                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.e("wallpaperBitmap: 10 canvas.drawBitmap exception " + e.getMessage());
                e.printStackTrace();
            }
        }
        private void initWallpaper(){
            ScreenUtils.init(getApplicationContext());
            srcRect=new Rect();
            destRect=new Rect();
            prefs = PreferencesHelper.getInstance(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
            onlineUrl = prefs.getString("wallPaperOnlineUrl", "");
            setDone = prefs.getBoolean("wallPaperSetdone", false);
            DebugLog.e("wallpaperNewUrl: 1 " + onlineUrl + " " + setDone);
            // The stored string is used only after a wallpaper has been set. It is parsed as an
            // int resource id for Glide, which sizes it to the screen while get() blocks until
            // done. A non-numeric string throws NumberFormatException, which is caught, so the
            // bitmap keeps its previous value.
            if (!TextUtils.isEmpty(onlineUrl) && setDone) {
                try {
                    wallpaperBitmap = Glide.with(getApplicationContext())
                            .asBitmap().load(Integer.parseInt(onlineUrl)).submit(ScreenUtils.screenWidth, ScreenUtils.screenHeight).get();
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }
            // Fallback when nothing is loaded: if no wallpaper was ever set, the bundled
            // R.drawable.wallpaper is decoded; otherwise WallpaperBitmapLoader supplies the image.
            if(wallpaperBitmap==null){
                // 设置默认背景
                if (!setDone) {
                    try {
                        wallpaperBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    wallpaperBitmap = WallpaperBitmapLoader.load(getApplicationContext());
                }
            }

            //对背景图片进行设置
            intentCallback = new IntentCallback() {
                @Override
                public void onWallpaperChange(Context context, Intent intent) {
                    String onlineUrl = intent.getStringExtra("wallPaperOnlineUrl");

                    DebugLog.e("wallpaperNewUrl: 2 " + onlineUrl);
                    prefs.putBoolean("wallPaperSetdone", true);
                    if (!TextUtils.isEmpty(onlineUrl)) {
                        prefs.putString("wallPaperOnlineUrl", onlineUrl);
                    }
                    prefs.commit();
                    // 应用桌面设置背景
                    wallpaperBitmap = WallpaperBitmapLoader.load(getApplicationContext());
                }
            };
            engineCount++;

            // Only the first engine to initialise creates the Home-key watcher, and onDestroy of
            // any engine stops it.
            if (engineCount == 1) {
                // 监听 home 键
                homeKeyWatcher = new HomeKeyWatcher(getApplicationContext(), new HomeKeyListener() {

                    @Override
                    public void onRecentAppsPressed() {


                    }

                    // Opens the wallpaper activity in a new task with "wallPaperOppoBack" set to
                    // 2, then stops watching, so this fires at most once per watcher.
                    @Override
                    public void onHomePressed() {

                        DebugLog.e("按home键");
                        Intent intent = new Intent();
                        String wallpaperActivityclassName = AppConfig.getInstance().getWallpaperActivityClassName();

                        intent.setComponent(new ComponentName(getApplicationContext(), wallpaperActivityclassName));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PreferencesHelper prefs = PreferencesHelper.getInstance(CleanMemoryWallpaper.this, "wallpaper", Context.MODE_PRIVATE);
                        prefs.putInt("wallPaperOppoBack", 2);
                        prefs.commit();
                        CleanMemoryWallpaper.this.startActivity(intent);
                        homeKeyWatcher.stopWatch();
                    }

                    @Override
                    public void onHomeLongPressed() {

                    }
                });
            }



        }


    }
    float pendingOffset = 0;

    /**
     * The platform calls this once per engine, for example for the preview and for the applied
     * wallpaper, and each new engine registers its receiver in its constructor.
     */
    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }


}
