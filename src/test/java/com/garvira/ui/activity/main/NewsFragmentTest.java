package com.garvira.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;
import standin.ad.AdScreenActivity;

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

    private static String title(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(com.garvira.R.id.news_title)).getText().toString();
    }

    @Test
    public void firstPageLoadsWhenShownRefreshReplacesAndLoadMoreAppendsNewItems() {
        NewsFragment fragment = showFeed();
        RecyclerView list = list(fragment);
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = fragment.requireView().findViewById(com.garvira.R.id.refresh_layout);
        refresh.autoLoadMore();
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 20; i++) titles.add(title(list, i));
        assertEquals(20, titles.size());

        refresh.autoRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingARowOpensItsPageWithItsTitle() {
        NewsFragment fragment = showFeed();
        RecyclerView list = list(fragment);
        String title = title(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent page = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(AdScreenActivity.class.getName(), page.getComponent().getClassName());
        AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class, page).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(shown, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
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
