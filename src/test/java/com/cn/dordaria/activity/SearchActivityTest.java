/*
 * Tests SearchActivity against fixture data that is enlarged once per class by ten extra groups. A
 * search is issued by setting the text and firing the IME search action. Results come in pages of
 * 10: load-more appends, while refresh or a new term clears the list before reloading. Tapping a
 * result must open the screen for the group's theme type. Search history must keep each term once
 * across activity instances until it is deleted through a confirm dialog.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cn.dordaria.fragment.MainFragmentTest.opened;
import static org.junit.Assert.assertEquals;

public class SearchActivityTest extends BackendTest {

    /** Groups 英语专辑0-9 of types 1-4 in turn, so "英语" finds 12: more than a page of 10. */
    @BeforeClass
    public static void addGroups() {
        // Adds ids 100 to 109; i % 4 + 1 cycles the theme type 1, 2, 3, 4, so ids 100 to 103 cover
        // each type once. The shared fixture data is changed, and nothing here removes these
        // groups.
        for (int i = 0; i < 10; i++) {
            JsonObject group = new JsonObject();
            group.addProperty("id", 100 + i);
            group.addProperty("themeType", i % 4 + 1);
            group.addProperty("title", "英语专辑" + i);
            group.addProperty("filePath", "g" + i + ".jpg");
            group.addProperty("display", "on");
            server.data().getAsJsonArray("groups").add(group);
        }
    }

    private static SearchActivity open() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Five hot-list entries mark the screen's initial load as finished.
        waitFor(() -> activity.listHot.getAdapter().getCount() == 5);
        return activity;
    }

    private static void waitForResults(SearchActivity activity, int count) {
        waitFor(() -> activity.listviewSearchResult.getAdapter().getCount() == count);
    }

    private static void search(SearchActivity activity, String text) {
        activity.editSearch.setText(text);
        activity.editSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchPagesAndOpensResults() {
        SearchActivity activity = open();
        // A lone space counts as empty and is refused at once with a toast.
        search(activity, " ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(activity, "英语");
        waitForResults(activity, 10);
        // Load-more fetches the second page, which holds the remaining 2 of 12.
        activity.refreshlayout.autoLoadMore();
        waitForResults(activity, 12);
        waitFor(() -> !activity.refreshlayout.isLoading());
        // Refresh empties the list at once, as the synchronous 0 shows, then reloads only the
        // first page of 10.
        activity.refreshlayout.autoRefresh();
        assertEquals(0, activity.listviewSearchResult.getCount());
        waitForResults(activity, 10);

        // Positions 2 to 5 are expected to hold groups 100 to 103. Their theme types 1 to 4 open
        // four different screens, each reported by opened() as class name plus the values it
        // reads: cover address, null or title.
        String[] screens = {"SoundPlayActivity 100 https://www.app-backend.example/image/g0.jpg",
                "VideoPlayListActivity 101 null", "WordListActivity 102 英语专辑2", "ArticleListActivity 103 英语专辑3"};
        for (int i = 0; i < 4; i++) {
            activity.listviewSearchResult.performItemClick(null, i + 2, i + 2);
            assertEquals(".activity." + screens[i], opened(activity));
        }
    }

    @Test
    public void newSearchReplacesResultsAndHistoryKeepsEachTermOnce() {
        SearchActivity activity = open();
        search(activity, "英语");
        waitForResults(activity, 10);
        activity.refreshlayout.autoLoadMore();
        waitForResults(activity, 12);
        // A new term must drop the 12 loaded results at once, before its single result arrives.
        search(activity, "小王子");
        assertEquals(0, activity.listviewSearchResult.getCount());
        waitForResults(activity, 1);
        activity.editSearch.setText("");
        // The first history chip reruns its term even with the field empty, again clearing the
        // list first.
        activity.flowHistory.getChildAt(0).performClick();
        assertEquals(0, activity.listviewSearchResult.getCount());
        waitForResults(activity, 10);

        // A new instance must still show the history, each term once, although "英语" was searched
        // twice.
        SearchActivity again = open();
        StringBuilder chips = new StringBuilder();
        for (int i = 0; i < again.flowHistory.getChildCount(); i++) {
            chips.append(((TextView) again.flowHistory.getChildAt(i)).getText()).append(' ');
        }
        assertEquals("英语 小王子 ", chips.toString());
        again.imgHistoryDelete.performClick();
        // Confirming the dialog clears the chips; a fresh open() that also shows none proves the
        // deletion lasts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertEquals(0, again.flowHistory.getChildCount());
        assertEquals(0, open().flowHistory.getChildCount());
    }
}
