/*
 * Opens UnLockScreenActivity and checks its two top tabs, the news page's channel tabs, and the
 * first channel's list. That list fills from NativeCPUManager pages of ten and grows to twenty on
 * load-more. A second test counts outppup_content_show lines in the shared statistics queue. One
 * activity reports the event once however many pages load, and a new activity reports it again.
 * closeScreen destroys whichever controller screen holds, so each test stores its last live
 * activity there.
 */
package com.ralrobex.unlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.sdk.statistic.StatisticManager;
import com.sdk.statistic.bean.StatisticBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnLockScreenActivityTest {
    private ActivityController<UnLockScreenActivity> screen;

    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    private static void settle() {
        // One second of main-looper time runs the page loads that NativeCPUManager posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long contentShows() {
        long n = 0;
        // Tests compare against a count taken first, as earlier tests may have queued the same
        // event.
        for (StatisticBean bean : StatisticManager.Companion.getInstance().getQueue()) {
            if (bean.toLine().contains("outppup_content_show")) n++;
        }
        return n;
    }

    /** The news page's inner tabs and the first channel's list. */
    private static View newsPage(UnLockScreenActivity activity) {
        // The first fragment is taken as the news page; requireView throws if its view is not yet
        // created.
        return activity.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<IBasicCPUData, ?> firstChannel(UnLockScreenActivity activity) {
        View channel = newsPage(activity).findViewById(com.garvira.R.id.recyclerView);
        return (BaseQuickAdapter<IBasicCPUData, ?>) ((RecyclerView) channel).getAdapter();
    }

    @Test
    public void newsTabShowsChannelTabsAndTheFirstChannelFillsAndGrows() {
        screen = Robolectric.buildActivity(UnLockScreenActivity.class).setup();
        UnLockScreenActivity activity = screen.get();
        settle();

        TabLayout tabs = activity.findViewById(com.garvira.R.id.tabView);
        assertEquals(2, tabs.getTabCount());
        assertEquals("热讯", tabs.getTabAt(0).getText().toString());
        assertEquals("短视频", tabs.getTabAt(1).getText().toString());

        TabLayout channels = newsPage(activity).findViewById(com.garvira.R.id.tabView);
        assertEquals("推荐", channels.getTabAt(0).getText().toString());
        assertTrue(channels.getTabCount() > 1);

        BaseQuickAdapter<IBasicCPUData, ?> list = firstChannel(activity);
        assertEquals(10, list.getData().size());
        // loadAd builds titles as 频道, channel id, then a space, so this prefix ties the item to
        // channel 1022 and not, say, 10221.
        assertTrue(list.getData().get(0).getTitle().contains("频道1022 "));

        list.getLoadMoreModule().loadMoreToLoading();
        settle();
        assertEquals(20, list.getData().size());
        assertTrue(list.getData().get(19).getTitle().contains("频道1022 "));
        // Index 10 is item 11, the first of page 2, so its title differs from item 1's.
        assertNotEquals(list.getData().get(0).getTitle(), list.getData().get(10).getTitle());
    }

    @Test
    public void contentShowIsReportedOnceUntilTheActivityIsDestroyed() {
        long before = contentShows();
        ActivityController<UnLockScreenActivity> first = Robolectric.buildActivity(UnLockScreenActivity.class).setup();
        settle();
        // A second page on the same activity must add no report.
        firstChannel(first.get()).getLoadMoreModule().loadMoreToLoading();
        settle();
        assertEquals(before + 1, contentShows());

        first.pause().stop().destroy();
        // Assigned to screen so closeScreen destroys this second activity.
        screen = Robolectric.buildActivity(UnLockScreenActivity.class).setup();
        settle();
        assertEquals(before + 2, contentShows());
    }
}
