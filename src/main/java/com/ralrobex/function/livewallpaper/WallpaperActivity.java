/*
 * Screen that shows wallpaper categories as tabs over a ViewPager of WallpaperTabFragment pages.
 * onCreate binds views with ButterKnife, wires the title and retry button, then calls loadModules.
 * loadModules spins a loader, observes the repository's module list and asks the repository to
 * load. A non-empty list builds the adapter and tabs and hides the loader, while an empty or null
 * list stops the spinner and re-enables retry. Two listeners keep tab and page selection in step,
 * and a successful REQUEST_WALLPAPER result shows a confirmation message.
 */
package com.ralrobex.function.livewallpaper;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.livewallpaper.data.WallpaperModule;
import com.google.android.material.tabs.TabLayout;
import com.garvira.stat.StatEvents;
import com.garvira.util.MessageUtil;
import com.wifi.accelerator.R;

import java.util.List;

import app.core.feature.preprocess.PreProcessor;
import app.core.util.log.DebugLog;

public class WallpaperActivity extends BaseActivity {


    @BindView(R.id.wallpaper_tab)
    TabLayout mWallpaperTab;
    @BindView(R.id.vp_wallpaper)
    ViewPager mVpWallpaper;
    @BindView(R.id.btn_loading)
    ImageButton mBtnReloading;
    @BindView(R.id.anim_loading)
    ImageView mAnimLoading;
    @BindView(R.id.loading_view)
    FrameLayout mLoadingView;
    @BindView(R.id.title_wallpaper_main)
    CommonTitle mTitle;

    private ObjectAnimator loadingAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        // Must follow setContentView, because the bindings look the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        mTitle.setTitleName(R.string.wallpaper_main_activity_title);
        TextView titleText = findViewById(R.id.common_title_main_text);
        titleText.setTextColor(getResources().getColor(R.color.common_text_white));
        mTitle.setOnBackListener(new CommonTitle.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mBtnReloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadModules();
            }
        });
        initLoadingAnimation();
        loadModules();
        StatEvents.logWallpaperF();
    }

    private void initLoadingAnimation() {
        // Makes one full turn every 1500 ms at constant speed, restarting from 0 degrees forever
        // until onDestroy cancels it.
        loadingAnimator = ObjectAnimator.ofFloat(mAnimLoading, "rotation", 0f, 360f);
        loadingAnimator.setDuration(1500);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setRepeatMode(ObjectAnimator.RESTART);
        loadingAnimator.setInterpolator(new LinearInterpolator());
    }

    private void loadModules() {
        // Disabled while a load is in flight so a tap cannot start another; the observer
        // re-enables it only on failure.
        mBtnReloading.setClickable(false);
        loadingAnimator.start();
        // Bound to this activity's lifecycle, so updates stop once it is destroyed. The observer of
        // an earlier call is dropped, so each result sets the tabs up once.
        WallpaperRepository.getInstance().getModulesLiveData().removeObservers(this);
        WallpaperRepository.getInstance().getModulesLiveData().observe(this, new Observer<List<WallpaperModule>>() {
            @Override
            public void onChanged(@Nullable List<WallpaperModule> modules) {
                // At least one module is required, which setupTabs depends on when it styles tab
                // 0. The retry button stays disabled after success because the whole loading view
                // is hidden.
                if (modules != null && modules.size() > 0) {
                    DebugLog.e("getChildModulesList:" + modules + ", size:" + modules.size());
                    setupTabs(modules);
                    loadingAnimator.pause();
                    mLoadingView.setVisibility(View.GONE);
                    mBtnReloading.setClickable(false);
                } else {
                    DebugLog.e("getChildModulesList: Fail");
                    loadingAnimator.pause();
                    mBtnReloading.setClickable(true);
                }
            }
        });
        WallpaperRepository.getInstance().loadModules();
    }

    private void setupTabs(List<WallpaperModule> modules) {
        // A new adapter per result replaces any previous one in the pager.
        WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(getSupportFragmentManager(), modules);
        mVpWallpaper.setAdapter(adapter);
        //清除
        mWallpaperTab.removeAllTabs();
        // Tabs are built by hand with custom views showing each module's title rather than linked
        // through setupWithViewPager, so the adapter's getPageTitle does not label them.
        for (int i = 0; i < modules.size(); i++) {
            TabLayout.Tab tab = mWallpaperTab.newTab();
            View tabTv = View.inflate(this, R.layout.item_wallpaper_tab, null);
            ((TextView) tabTv.findViewById(R.id.tvItem)).setText(modules.get(i).getTitle());
            tab.setCustomView(tabTv);
            mWallpaperTab.addTab(tab);
        }
        // Keeps every page alive, for example a limit of 4 for 4 modules, so switching tabs does
        // not recreate fragments.
        mVpWallpaper.setOffscreenPageLimit(modules.size());
        // Adding the first tab selects it before the listener below exists, so its highlighted
        // style is applied here by hand.
        mWallpaperTab.getTabAt(0).getCustomView().setSelected(true);
        View customView0 = mWallpaperTab.getTabAt(0).getCustomView();
        TextView tvItem0 = customView0.findViewById(R.id.tvItem);
        tvItem0.setTextColor(getResources().getColor(R.color.common_text_white));
        tvItem0.setBackgroundResource(R.drawable.bg_wallpaper_tab_light);

        mWallpaperTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager. Its onPageSelected then selects this already-selected tab,
                // which reports a reselection rather than another onTabSelected, so the two
                // listeners do not loop.
                mVpWallpaper.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                TextView tvItem = customView.findViewById(R.id.tvItem);
                tvItem.setTextColor(getResources().getColor(R.color.common_text_white));
                tvItem.setBackgroundResource(R.drawable.bg_wallpaper_tab_light);
                // The captured adapter was built from the same list as the tabs, so the tab
                // position indexes the matching module.
                StatEvents.logWallpaperTabA(adapter.modules.get(tab.getPosition()).getModuleId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView tvItem = customView.findViewById(R.id.tvItem);
                tvItem.setTextColor(getResources().getColor(R.color.common_title_color));
                tvItem.setBackgroundResource(R.drawable.bg_wallpaper_tab_dark);
            }
        });

        mVpWallpaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, which then applies the highlighted style
                // through onTabSelected.
                mWallpaperTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * getItem builds a fresh WallpaperTabFragment with its module serialized under "childModules".
     * FragmentPagerAdapter reuses a fragment once it exists, so getItem runs only for positions
     * with no fragment yet.
     */
    public static class WallpaperPagerAdapter extends FragmentPagerAdapter {
        List<WallpaperModule> modules;

        public WallpaperPagerAdapter(FragmentManager fm, List<WallpaperModule> modules) {
            super(fm);
            this.modules = modules;
        }

        @Override
        public Fragment getItem(int position) {
            WallpaperTabFragment mf = new WallpaperTabFragment();
            Bundle bd = new Bundle();
            bd.putSerializable("childModules", modules.get(position));
            mf.setArguments(bd);
            return mf;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are numbered from 1, so position 0 gives "分类1".
            return "分类" + (position + 1);
        }

        @Override
        public int getCount() {
            return modules.size();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the endlessly repeating animation so it does not outlive the activity.
        loadingAnimator.cancel();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Shows a message only when the wallpaper request returns RESULT_OK; other codes and
        // results are ignored.
        if (requestCode == PreProcessor.REQUEST_WALLPAPER && resultCode == RESULT_OK) {
            MessageUtil.show(this, "动态壁纸设置成功");
        }
    }


}
