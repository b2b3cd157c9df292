/*
 * Robolectric tests for the sound, video and article group screens. Each test first builds a
 * screen logged out, expecting only the "推荐" tab, then stores a user with logIn and builds a fresh
 * screen that must show the theme's tabs as well. The static helpers read tab or row texts, pick a
 * tab, check refresh and load-more, tap a row and catch the intent, and replay fast tab switches.
 * ArticlesTest reuses texts, refreshAndLoadMore and open.
 */
package com.cn.dordaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.entries.ArticleGroupListBean;
import com.cn.dordaria.entries.NormalVideoBean;
import com.cn.dordaria.entries.SoundGroupListBean;
import com.cn.dordaria.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sound, video and article group lists: "推荐" and, logged in, the theme's groups as tabs;
 * a tab, refresh and load-more; a group opens its screen.
 */
public class GroupListsTest extends BackendTest {

    /** The tabs' texts, or the titles of the list's rows as the user sees them, each followed by ','. */
    static String texts(ViewGroup group) {
        StringBuilder out = new StringBuilder();
        // RecyclerView rows are read by creating and binding one holder per position with view
        // type 0, without laying the list out, so the adapter's full data is seen.
        if (group instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) group).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Binding a fresh holder for each position means no view is reused between
                // positions.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(group, 0);
                adapter.bindViewHolder(holder, i);
                out.append(((TextView) holder.itemView.findViewById(R.id.txt_video_title)).getText()).append(',');
            }
        } else if (group instanceof ListView) {
            ListView list = (ListView) group;
            // getView with no convert view gives each row's title as the adapter would show it.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt_title)).getText()).append(',');
            }
        } else {
            // Any other group is taken as a tab bar whose children are all TextViews.
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(((TextView) group.getChildAt(i)).getText()).append(',');
            }
        }
        return out.toString();
    }

    static void logIn() {
        // Stores JSON holding only a phone under login_user. Screens built after this call treat
        // it as the logged-in user.
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_user", "{\"userPhone\":\"13800000000\"}");
    }

    /** Picks the tab, which shows its rows, then refreshes and loads more. */
    static void pageThrough(LinearLayout nav, int tab, SmartRefreshLayout layout, ViewGroup list, String rows) {
        nav.getChildAt(tab).performClick();
        // Waiting for both a finished refresh and the expected rows keeps the old tab's rows from
        // satisfying the check.
        waitFor(() -> !layout.isRefreshing() && texts(list).equals(rows));
        refreshAndLoadMore(layout, list, rows);
    }

    /** A refresh (the list told at once that its rows are gone) and a load-more (no page 2 here) show the rows once. */
    static void refreshAndLoadMore(SmartRefreshLayout layout, ViewGroup list, String rows) {
        // autoRefresh returns true only when it starts a refresh. A ListView must be empty at
        // once. A RecyclerView's count is not checked here.
        assertTrue(layout.autoRefresh());
        if (list instanceof ListView) {
            assertEquals(0, ((ListView) list).getCount());
        }
        waitFor(() -> !layout.isRefreshing() && texts(list).equals(rows));
        // The load-more must end with the same rows, so an empty next page appends nothing.
        assertTrue(layout.autoLoadMore());
        waitFor(() -> !layout.isLoading());
        assertEquals(rows, texts(list));
    }

    /**
     * Tab 1 and at once tab 2: tab 1's late answer is dropped. Then tab 1, and once its rows show,
     * tab 2 0.2 s later, while tab 1's refresh is still closing.
     */
    static void quickTaps(LinearLayout nav, SmartRefreshLayout layout, ListView list, String rows, String nextRows) {
        // The two taps happen with no looper run between them, so the first tab's request is still
        // outstanding when the second tab starts.
        nav.getChildAt(1).performClick();
        nav.getChildAt(2).performClick();
        // contains first, then equals, shows that none of tab 1's late rows were appended to tab
        // 2's.
        waitFor(() -> !layout.isRefreshing() && texts(list).contains(nextRows));
        assertEquals(nextRows, texts(list));
        nav.getChildAt(1).performClick();
        waitFor(() -> texts(list).equals(rows));
        // 200 ms after tab 1's rows appear, its refresh is still closing. The tab 2 tap at that
        // moment must empty the list at once and still end with tab 2's rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(layout.isRefreshing());
        nav.getChildAt(2).performClick();
        assertEquals(0, list.getCount());
        waitFor(() -> texts(list).equals(nextRows));
    }

    /** Taps the list's row and answers the intent that opens the screen. */
    static Intent open(Activity activity, ListView list, int row, Class<?> screen) {
        // The null view is allowed here. The row index serves as both position and id.
        list.performItemClick(null, row, row);
        // Asserts the started screen's class and returns the intent so callers can read its
        // extras.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void soundGroups() {
        SoundGroupListActivity out = Robolectric.buildActivity(SoundGroupListActivity.class).setup().get();
        // Logged out, the screen shows only the recommended rows under a single tab.
        waitFor(() -> texts(out.listCommonType).equals("三只小猪,小王子,"));
        assertEquals("推荐,", texts(out.linearNav));

        logIn();
        SoundGroupListActivity a = Robolectric.buildActivity(SoundGroupListActivity.class).setup().get();
        waitFor(() -> texts(a.listCommonType).equals("三只小猪,小王子,"));
        // After logIn a new screen is built, because the login state is read when the screen
        // starts.
        assertEquals("推荐,儿童故事,经典名著,", texts(a.linearNav));
        pageThrough(a.linearNav, 1, a.refreshlayout, a.listCommonType, "三只小猪,伊索寓言,");
        // Row 1 of tab 1 must carry group id 3 as the Serializable "soundGroup" extra.
        SoundGroupListBean group = (SoundGroupListBean) open(a, a.listCommonType, 1, SoundPlayActivity.class).getSerializableExtra("soundGroup");
        assertEquals(3, group.getId());
    }

    @Test
    public void videoGroups() {
        VideoListActivity out = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> texts(out.mRecyclerView).equals("机场值机,酒店入住,开会用语,"));
        assertEquals("推荐,", texts(out.linearNav));

        logIn();
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> texts(a.mRecyclerView).equals("机场值机,酒店入住,开会用语,"));
        assertEquals("推荐,日常口语,商务英语,", texts(a.linearNav));
        // The theme tabs use listCommonType with refreshlayout, while tab 0 uses mRecyclerView
        // with refreshlayoutRecommend, so each pair is paged through separately.
        pageThrough(a.linearNav, 2, a.refreshlayout, a.listCommonType, "职场英语,");
        NormalVideoBean group = (NormalVideoBean) open(a, a.listCommonType, 0, VideoPlayListActivity.class).getSerializableExtra("videoGroup");
        assertEquals(5, group.getId());
        // Returning to tab 0 must bring back the recommended rows and let them refresh and load
        // more again.
        pageThrough(a.linearNav, 0, a.refreshlayoutRecommend, a.mRecyclerView, "机场值机,酒店入住,开会用语,");
    }

    @Test
    public void articleGroups() {
        ArticleGroupListActivity out = Robolectric.buildActivity(ArticleGroupListActivity.class).setup().get();
        waitFor(() -> texts(out.listCommonType).equals("英文诗歌选读,"));
        assertEquals("推荐,", texts(out.linearNav));

        logIn();
        ArticleGroupListActivity a = Robolectric.buildActivity(ArticleGroupListActivity.class).setup().get();
        waitFor(() -> texts(a.listCommonType).equals("英文诗歌选读,"));
        assertEquals("推荐,英文美文,双语新闻,", texts(a.linearNav));
        pageThrough(a.linearNav, 2, a.refreshlayout, a.listCommonType, "科技新闻,");
        // The chosen group must carry id 9 as the "article" extra.
        ArticleGroupListBean group = (ArticleGroupListBean) open(a, a.listCommonType, 0, ArticleListActivity.class).getSerializableExtra("article");
        assertEquals(9, group.getId());
    }

    @Test
    public void quickTabTapsShowTheSecondTabsGroups() {
        // The login is stored once and all three screens built afterwards use it.
        logIn();
        SoundGroupListActivity sound = Robolectric.buildActivity(SoundGroupListActivity.class).setup().get();
        waitFor(() -> texts(sound.listCommonType).equals("三只小猪,小王子,"));
        quickTaps(sound.linearNav, sound.refreshlayout, sound.listCommonType, "三只小猪,伊索寓言,", "小王子,");
        VideoListActivity video = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> texts(video.mRecyclerView).equals("机场值机,酒店入住,开会用语,"));
        // In the video screen, tabs 1 and 2 show their rows in the ListView, not in the recycler.
        quickTaps(video.linearNav, video.refreshlayout, video.listCommonType, "旅行英语口语,", "职场英语,");
        ArticleGroupListActivity article = Robolectric.buildActivity(ArticleGroupListActivity.class).setup().get();
        waitFor(() -> texts(article.listCommonType).equals("英文诗歌选读,"));
        // Here tab 1's rows equal the recommended rows, so the check rests on the switch to tab 2.
        quickTaps(article.linearNav, article.refreshlayout, article.listCommonType, "英文诗歌选读,", "科技新闻,");
    }
}
