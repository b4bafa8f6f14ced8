package com.garvira.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.function.news.NewsTestActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static NewsFragment showFeed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment fragment = NewsFragment.Companion.create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    private static RecyclerView list(NewsFragment fragment) {
        return fragment.requireView().findViewById(com.garvira.R.id.rv_baidu_list);
    }

    @Test
    public void firstPageLoadsWhenShownRefreshReplacesAndLoadMoreAppends() {
        NewsFragment fragment = showFeed();
        RecyclerView list = list(fragment);
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = fragment.requireView().findViewById(com.garvira.R.id.refresh_layout);
        refresh.autoLoadMore();
        settle();
        assertEquals(20, list.getAdapter().getItemCount());

        refresh.autoRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void dailyCounterResetsOnAnotherDayAndGrowsWithNewContentRows() {
        PrefStore prefs = LauncherModel.getInstance().getPrefStore();
        prefs.putString("key_open_baidu_date", "20000101");
        prefs.putInt("key_baidu_resume_time", 50);

        NewsFragment fragment = showFeed();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, prefs.getString("key_open_baidu_date", ""));
        int shown = prefs.getInt("key_baidu_resume_time", 0);
        assertTrue(shown < 50);

        RecyclerView list = list(fragment);
        list.scrollBy(0, 5000);
        int later = prefs.getInt("key_baidu_resume_time", 0);
        // Rows 1..9 are seen, each once; the ad rows (positions 4 and 9) do not count.
        assertTrue(later > shown);
        assertEquals(7, later);
    }

    @Test
    public void clickingTheEntryCardOpensTheSubAdScreen() {
        NewsTestActivity activity = Robolectric.buildActivity(NewsTestActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(com.garvira.R.id.rv_baidu_list);
        ViewGroup entryRow = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        assertNotEquals(0, entryRow.getChildCount());

        entryRow.getChildAt(0).performClick();
        assertEquals(SubAdSimpleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
