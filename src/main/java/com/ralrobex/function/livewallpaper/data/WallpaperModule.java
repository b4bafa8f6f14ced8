package com.ralrobex.function.livewallpaper.data;

import java.io.Serializable;

/**
 * One tab of the wallpaper screen: its title, its id for the statistics, and the drawable
 * resource ids of its wallpapers.
 */
public class WallpaperModule implements Serializable {
    private final String title;
    private final int moduleId;
    private final int[] wallpapers;

    public WallpaperModule(String title, int moduleId, int[] wallpapers) {
        this.title = title;
        this.moduleId = moduleId;
        this.wallpapers = wallpapers;
    }

    public String getTitle() {
        return title;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int[] getWallpapers() {
        return wallpapers;
    }

    @Override
    public String toString() {
        return title + "(" + moduleId + ")";
    }
}
