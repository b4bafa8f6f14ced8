/*
 * Builds the wallpaper modules from three parallel resource arrays and publishes the list through
 * LiveData on one shared, lazily created instance. Callers observe getModulesLiveData and call
 * loadModules to fill the list.
 */
package com.ralrobex.function.livewallpaper;

import android.content.res.Resources;
import android.content.res.TypedArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.livewallpaper.data.WallpaperModule;
import com.wifi.accelerator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper modules shipped with the app (res/values/wallpapers.xml): one title, one id and
 * one array of wallpaper drawables each.
 */
public class WallpaperRepository {
    private static WallpaperRepository instance;
    private final MutableLiveData<List<WallpaperModule>> modulesLiveData = new MutableLiveData<>();

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized WallpaperRepository getInstance() {
        if (instance == null) {
            instance = new WallpaperRepository();
        }
        return instance;
    }

    public LiveData<List<WallpaperModule>> getModulesLiveData() {
        return modulesLiveData;
    }

    /**
     * LiveData.setValue has to be called on the main thread, so this method must be too.
     */
    public void loadModules() {
        Resources res = SecureApplication.getAppContext().getResources();
        String[] titles = res.getStringArray(R.array.wallpaper_module_titles);
        int[] ids = res.getIntArray(R.array.wallpaper_module_ids);
        TypedArray images = res.obtainTypedArray(R.array.wallpaper_module_images);
        List<WallpaperModule> modules = new ArrayList<>();
        // Index i of all three arrays describes the same module, and titles sets the count. For
        // example, titles {"A","B"} with ids {1,2} makes module 0 "A" with id 1 and the drawables
        // of the first images entry. ids or images with fewer entries than titles make the loop
        // throw.
        for (int i = 0; i < titles.length; i++) {
            // Each images entry is itself a reference to an array of drawables, so it is opened as
            // a nested TypedArray.
            TypedArray module = res.obtainTypedArray(images.getResourceId(i, 0));
            int[] wallpapers = new int[module.length()];
            for (int j = 0; j < wallpapers.length; j++) {
                wallpapers[j] = module.getResourceId(j, 0);
            }
            // TypedArrays are pooled, so each nested one is recycled before the next module is
            // opened.
            module.recycle();
            modules.add(new WallpaperModule(titles[i], ids[i], wallpapers));
        }
        images.recycle();
        // Each call replaces the whole list, so calling again rebuilds it from the resources.
        modulesLiveData.setValue(modules);
    }
}
