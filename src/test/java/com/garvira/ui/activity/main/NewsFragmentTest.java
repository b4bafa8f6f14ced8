/*
 * Tests the news feed in NewsFragment and the entry-card feed hosted by NewsTestActivity. A page
 * holds 10 rows. Showing the feed loads the first page, load more appends 10 rows with new titles,
 * and refresh goes back to a single page. Tapping a row opens AdScreenActivity with the row's
 * title. Showing the feed resets a stored daily counter when the stored date is not today, and
 * scrolling adds the content rows seen. Answers that arrive after the feed is removed or recreated
 * must pass without error.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.function.news.NewsTestActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;
import standin.ad.AdScreenActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Two seconds on the main looper is enough for a page request to be answered and bound here.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static NewsFragment showFeed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment fragment = NewsFragment.Companion.create();
        // commitNow attaches the fragment synchronously, so its view exists when settle runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Runs the main looper task by task until the feed's request is out and its answer not yet in. */
    private static void untilRequested(SmartRefreshLayout refresh) {
        // Stops as soon as the layout enters Refreshing, before the answer is delivered. The loop
        // is capped at 1000 tasks, and the assert fails if Refreshing never came.
        for (int i = 0; i < 1000 && refresh.getState() != RefreshState.Refreshing; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(RefreshState.Refreshing, refresh.getState());
    }

    /** The titles of the list's news rows (the entry card has none), each once. */
    private static Set<String> titles(RecyclerView list) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type -1 marks the entry card, which has no news title, so it is skipped.
            if (list.getAdapter().getItemViewType(i) != -1) titles.add(title(list, i));
        }
        return titles;
    }

    private static RecyclerView list(NewsFragment fragment) {
        return fragment.requireView().findViewById(com.garvira.R.id.rv_baidu_list);
    }

    private static String title(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is bound instead of an attached one, so rows that are off screen can be
        // read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(com.garvira.R.id.news_title)).getText().toString();
    }

    @Test
    public void firstPageLoadsWhenShownRefreshReplacesAndLoadMoreAppendsNewItems() {
        NewsFragment fragment = showFeed();
        RecyclerView list = list(fragment);
        // Showing the fragment alone loads the first page of 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = fragment.requireView().findViewById(com.garvira.R.id.refresh_layout);
        refresh.autoLoadMore();
        settle();
        assertEquals(20, list.getAdapter().getItemCount());
        // 20 distinct titles show the second page brought new items instead of repeating the
        // first.
        assertEquals(20, titles(list).size());

        refresh.autoRefresh();
        settle();
        // Refresh replaces the list with one page, dropping the appended rows.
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
        // Exactly one view on the opened screen shows the tapped row's title.
        screen.getWindow().getDecorView().findViewsWithText(shown, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void dailyCounterResetsOnAnotherDayAndGrowsWithNewContentRows() {
        PrefStore prefs = LauncherModel.getInstance().getPreferences();
        // An old date and a high count. Showing the feed must move the date to today and bring the
        // count below 50.
        prefs.putString("key_open_baidu_date", "20000101");
        prefs.putInt("key_baidu_resume_time", 50);

        NewsFragment fragment = showFeed();
        // Today's date in the same yyyyMMdd form used for the stored value.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, prefs.getString("key_open_baidu_date", ""));
        int shown = prefs.getInt("key_baidu_resume_time", 0);
        assertTrue(shown < 50);

        RecyclerView list = list(fragment);
        // Scrolling 5000 pixels brings the rest of the first page into view, so every row there
        // gets seen.
        list.scrollBy(0, 5000);
        int later = prefs.getInt("key_baidu_resume_time", 0);
        // Rows 1..9 are seen, each once; the ad rows (positions 4 and 9) do not count.
        assertTrue(later > shown);
        // Nine rows, 1 through 9, minus the two ad rows gives 7.
        assertEquals(7, later);
    }

    @Test
    public void aFirstLoadWithNoDateStoredStoresToday() {
        PrefStore prefs = LauncherModel.getInstance().getPreferences();
        // With no stored date, the first load must still store today's date.
        prefs.putString("key_open_baidu_date", null);
        showFeed();
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs.getString("key_open_baidu_date", ""));
    }

    @Test
    public void anAnswerAfterTheFeedIsClosedIsDropped() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment fragment = NewsFragment.Companion.create();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until the request is in flight, then removes the fragment so the answer arrives
        // with no view.
        untilRequested(fragment.requireView().findViewById(com.garvira.R.id.refresh_layout));
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // There is no assertion. Settling delivers the late answer, and the test passes as long as
        // that raises nothing.
        settle();
    }

    @Test
    public void theKsEntryFeedAppendsTheNextPageSurvivesRecreationAndDropsLateAnswers() {
        org.robolectric.android.controller.ActivityController<NewsTestActivity> controller =
                Robolectric.buildActivity(NewsTestActivity.class).setup();
        settle();
        RecyclerView list = controller.get().findViewById(com.garvira.R.id.rv_baidu_list);
        ((SmartRefreshLayout) controller.get().findViewById(com.garvira.R.id.refresh_layout)).autoLoadMore();
        settle();
        // 21 rows are the entry card plus two pages of 10. titles skips the card, leaving 20
        // distinct titles.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(20, titles(list).size());

        // recreate rebuilds the activity. The fragment manager must end up with a single feed
        // fragment, not one per creation.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        List<Fragment> feeds = fragments.getFragments().stream()
                .filter(page -> page instanceof com.ralrobex.function.news.NewsFragment).collect(Collectors.toList());
        assertEquals(1, feeds.size());
        // After recreation a new request goes out. Removing the feed before its answer checks that
        // the late answer is dropped.
        untilRequested(feeds.get(0).requireView().findViewById(com.garvira.R.id.refresh_layout));
        fragments.beginTransaction().remove(feeds.get(0)).commitNow();
        settle();
    }

    @Test
    public void clickingTheEntryCardOpensTheSubAdScreen() {
        NewsTestActivity activity = Robolectric.buildActivity(NewsTestActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(com.garvira.R.id.rv_baidu_list);
        // In this feed position 1 holds the entry card, and its row must have content to click.
        ViewGroup entryRow = (ViewGroup) list.findViewHolderForAdapterPosition(1).itemView;
        assertNotEquals(0, entryRow.getChildCount());

        // Clicking the card's first child is expected to launch SubAdSimpleActivity.
        entryRow.getChildAt(0).performClick();
        assertEquals(SubAdSimpleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
