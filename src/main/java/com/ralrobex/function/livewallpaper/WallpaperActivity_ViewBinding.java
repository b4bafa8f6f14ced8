/*
 * ButterKnife view binding for WallpaperActivity: the constructor fills the activity's six
 * annotated fields from the given view, and unbind clears them again.
 */
package com.ralrobex.function.livewallpaper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.common.ui.CommonTitle;
import com.google.android.material.tabs.TabLayout;
import com.wifi.accelerator.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
    private WallpaperActivity target;

    @UiThread
    public WallpaperActivity_ViewBinding(WallpaperActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, naming the quoted field in the message.
        target.mWallpaperTab = Utils.findRequiredViewAsType(view, R.id.wallpaper_tab, "field 'mWallpaperTab'", TabLayout.class);
        target.mVpWallpaper = Utils.findRequiredViewAsType(view, R.id.vp_wallpaper, "field 'mVpWallpaper'", ViewPager.class);
        target.mBtnReloading = Utils.findRequiredViewAsType(view, R.id.btn_loading, "field 'mBtnReloading'", ImageButton.class);
        target.mAnimLoading = Utils.findRequiredViewAsType(view, R.id.anim_loading, "field 'mAnimLoading'", ImageView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'mLoadingView'", FrameLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.title_wallpaper_main, "field 'mTitle'", CommonTitle.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WallpaperActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so this binding stops holding the activity, then each bound field is reset
        // to null.
        this.target = null;

        target.mWallpaperTab = null;
        target.mVpWallpaper = null;
        target.mBtnReloading = null;
        target.mAnimLoading = null;
        target.mLoadingView = null;
        target.mTitle = null;
    }
}
