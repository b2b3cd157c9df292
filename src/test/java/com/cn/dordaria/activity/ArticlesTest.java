/*
 * Opens ArticleListActivity for group 8 and waits for its three essay titles, then runs the shared
 * refresh and load-more check. It then taps the first row and builds ArticleDetailActivity from
 * the intent that tap started, checking the title line, the cover address and every paragraph row.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * An article group's essays (ArticleListActivity) and an essay (ArticleDetailActivity).
 */
public class ArticlesTest extends BackendTest {

    @Test
    public void groupEssaysAndAnEssay() throws Exception {
        // groupID and title travel as extras. The title must appear unchanged in the list screen's
        // header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class)
                .putExtra("groupID", 8).putExtra("title", "英文诗歌选读");
        ArticleListActivity list = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        String rows = "The Road Not Taken,Stopping by Woods on a Snowy Evening,Dreams,";
        waitFor(() -> GroupListsTest.texts(list.listCommonType).equals(rows));
        assertEquals("英文诗歌选读", list.txtTitle.getText().toString());
        // Checks that a refresh empties and refills the same three rows, and that load-more adds
        // none.
        GroupListsTest.refreshAndLoadMore(list.refreshlayout, list.listCommonType, rows);

        intent = GroupListsTest.open(list, list.listCommonType, 0, ArticleDetailActivity.class);
        // The detail screen is asserted straight after setup, without waitFor, so its title, cover
        // and paragraphs must already be in place when setup returns.
        ArticleDetailActivity essay = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        assertEquals("The Road Not Taken|未选择的路 · Robert Frost",
                essay.txtArticleTitle.getText() + "|" + essay.txtArticleComment.getText());
        // glideModel reads the address Glide was last asked to load into the cover view.
        assertEquals("https://www.app-server.example/image/essay_1.jpg", glideModel(essay.imgCover));
        ListView paragraphs = essay.listviewArticleDetail;
        StringBuilder shown = new StringBuilder();
        // getView builds each row afresh with no recycled view. Each row's text and its comment
        // are joined and closed with '|'.
        for (int i = 0; i < paragraphs.getAdapter().getCount(); i++) {
            View row = paragraphs.getAdapter().getView(i, null, paragraphs);
            shown.append(((TextView) row.findViewById(R.id.txt_content)).getText())
                    .append(((TextView) row.findViewById(R.id.txt_comments)).getText()).append('|');
        }
        assertEquals("Two roads diverged in a yellow wood,黄色的树林里分出两条路，|And sorry I could not travel both可惜我不能同时去涉足，|"
                + "And be one traveler, long I stood我在那路口久久伫立，|", shown.toString());
    }
}
