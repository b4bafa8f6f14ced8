/*
 * Reads the WallpaperModule stored as the "childModules" argument and shows its drawables in a
 * three-column grid of 160 dp tiles. A tap writes the drawable id as a string to the "wallpaper"
 * preferences, under the key WallpaperBitmapLoader reads back. It then sends a broadcast limited
 * to this app's package and hands off to PreProcessor.openWallpaperChooser, in that order.
 */
package com.ralrobex.function.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.function.livewallpaper.data.WallpaperModule;

import app.core.common.prefs.PreferencesHelper;
import app.core.feature.preprocess.PreProcessor;
import app.core.util.ScreenUtils;

/**
 * Shows one module's wallpapers. A tap stores the choice, tells a running wallpaper engine, and
 * opens the system's live-wallpaper chooser for request 2020.
 */
public class WallpaperTabFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, and the cast fails unless a
        // WallpaperModule was put under "childModules".
        WallpaperModule module = (WallpaperModule) requireArguments().getSerializable("childModules");
        RecyclerView list = new RecyclerView(inflater.getContext());
        // The span count of 3 means each tile gets a third of the width.
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Only the height is fixed; the width fills the grid cell.
                int height = ScreenUtils.dpToPx(160);
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Holders are reused, so the click listener is set again on each bind and a
                // recycled tile always opens the wallpaper it shows now.
                int wallpaper = module.getWallpapers()[position];
                ((ImageView) holder.itemView).setImageResource(wallpaper);
                holder.itemView.setOnClickListener(v -> setWallpaper(wallpaper));
            }

            @Override
            public int getItemCount() {
                // The item count is the module's array length, so an empty module shows an empty
                // grid.
                return module.getWallpapers().length;
            }
        });
        return list;
    }

    private void setWallpaper(int wallpaper) {
        Activity activity = requireActivity();
        PreferencesHelper prefs = PreferencesHelper.getInstance(activity, "wallpaper", Context.MODE_PRIVATE);
        // The id is stored in decimal form, so an id of 42 becomes "42", which
        // WallpaperBitmapLoader turns back into an int with Integer.parseInt.
        prefs.putString("wallPaperOnlineUrl", String.valueOf(wallpaper));
        prefs.putBoolean("wallPaperSetdone", true);
        prefs.commit();
        Intent change = new Intent("action.change.wallpaper");
        // setPackage limits delivery to receivers inside this app.
        change.setPackage(activity.getPackageName());
        // The extra holds the same string as the preference, so a receiver does not need to read
        // the preferences.
        change.putExtra("wallPaperOnlineUrl", String.valueOf(wallpaper));
        activity.sendBroadcast(change);
        PreProcessor.openWallpaperChooser(activity);
    }
}
