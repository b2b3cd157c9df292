/*
 * Robolectric tests of the word screens, run against BackendTest's server. The home nav item
 * tagged "3" opens WordGroupListActivity, and its one group opens WordListActivity with groupID 6.
 * detail() opens that list and builds WordDetailActivity from the intent the tapped row starts.
 * The group holds apple, run and happy; apple and run have a sound URL, and happy has none, so its
 * speaker is GONE. ShadowMediaPlayer gets a MediaInfo for a URL before a test waits for that URL
 * to play.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.entries.WordListBean;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Words: home's word category, the word groups, a group's words and a word's detail.
 */
public class WordsTest extends BackendTest {

    /**
     * These are the sound URLs the backend gives for apple and run. The tests register them with
     * MediaInfo(1000, 0): 1000 ms long, with no preparation delay.
     */
    private static final String APPLE = "http://127.0.0.1/media/word_apple.mp3";
    private static final String RUN = "http://127.0.0.1/media/word_run.mp3";

    /** Clicks the list's row and answers the screen it started. */
    private static Intent click(ListView list, int position) {
        // The row is clicked with no view and an id equal to the position. The start is read from
        // the application shadow, which takes the intent off its queue.
        list.performItemClick(null, position, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens group 6's words and taps the word at the position. */
    private static WordDetailActivity detail(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)
                .putExtra("groupID", 6).putExtra("title", "小学必背单词");
        WordListActivity words = Robolectric.buildActivity(WordListActivity.class, intent).setup().get();
        waitFor(() -> words.listCommonType.getCount() == 3);
        assertEquals("小学必背单词", words.txtTitle.getText().toString());
        assertEquals("happy", words.listCommonType.getItemAtPosition(2));
        intent = click(words.listCommonType, position);
        // The position extra is where WordDetailActivity starts, and btnNext walks the list on
        // from there.
        assertEquals(position, intent.getIntExtra("position", -1));
        return Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
    }

    @Test
    public void homeWordCategoryListsGroupsAndGroupOpensWords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup nav = main.findViewById(R.id.linear_nav);
        waitFor(() -> nav.findViewWithTag("3") != null);
        nav.findViewWithTag("3").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WordGroupListActivity.class.getName(), intent.getComponent().getClassName());

        WordGroupListActivity groups = Robolectric.buildActivity(WordGroupListActivity.class, intent).setup().get();
        waitFor(() -> groups.listCommonType.getCount() > 0);
        assertEquals("单词", ((TextView) groups.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(1, groups.listCommonType.getCount());
        assertEquals("小学必背单词", groups.list.get(0).getTitle());
        intent = click(groups.listCommonType, 0);
        assertEquals(WordListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6, intent.getIntExtra("groupID", 0));
        assertEquals("小学必背单词", intent.getStringExtra("title"));
    }

    @Test
    public void wordShowsMeaningsFormsAndExamples() {
        WordDetailActivity activity = detail(1);
        assertEquals("run", activity.txtWord.getText().toString());
        assertEquals("/rʌn/", activity.txtWordInfo.getText().toString());
        assertEquals(2, activity.listviewWordAttr.getCount());
        assertEquals("v. 跑；经营", activity.listviewWordAttr.getItemAtPosition(0));
        assertEquals("n. 跑步", activity.listviewWordAttr.getItemAtPosition(1));
        // run has three form rows, and the first is the past tense "ran".
        assertEquals(3, activity.linearWordAttr.getChildCount());
        View form = activity.linearWordAttr.getChildAt(0);
        assertEquals("过去式: ", ((TextView) form.findViewById(R.id.txt_attr_name)).getText().toString());
        assertEquals("ran", ((TextView) form.findViewById(R.id.txt_attr_word)).getText().toString());
        assertEquals(2, activity.listviewWordExample.getCount());
        WordListBean.ExampleBean example = (WordListBean.ExampleBean) activity.listviewWordExample.getItemAtPosition(1);
        assertEquals("She runs a small shop.", example.getContent());
        assertEquals("她经营一家小店。", example.getComments());
    }

    @Test
    public void nextWalksTheListToTheLastWordToast() {
        // Only RUN is registered, because the first next goes from apple to run and starts run's
        // sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RUN), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WordDetailActivity activity = detail(0);
        assertEquals("apple", activity.txtWord.getText().toString());
        activity.btnNext.performClick();
        assertEquals("run", activity.txtWord.getText().toString());
        assertEquals("v. 跑；经营", activity.listviewWordAttr.getItemAtPosition(0));
        waitFor(() -> activity.player.isPlaying());
        // Pending main-thread work from the playback runs before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnNext.performClick();
        assertEquals("happy", activity.txtWord.getText().toString());
        assertEquals(View.GONE, activity.imgPlay.getVisibility());
        // There is no toast yet: happy is the last word, but it was still reached normally.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnNext.performClick();
        assertEquals("happy", activity.txtWord.getText().toString());
        // On the last word, next keeps the word shown and toasts "已经是最后一条".
        assertEquals("已经是最后一条", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playButtonPlaysTheWord() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(APPLE), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WordDetailActivity activity = detail(0);
        activity.imgPlay.performClick();
        waitFor(() -> activity.player.isPlaying());
    }

    @Test
    public void speakerComesBackForAWordWithSound() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(APPLE), new ShadowMediaPlayer.MediaInfo(1000, 0));
        WordDetailActivity activity = detail(2);
        assertEquals(View.GONE, activity.imgPlay.getVisibility());
        // Apple's bean is appended after happy, so next goes from a word without sound to one with
        // sound.
        activity.wordBeans.add(activity.wordBeans.get(0));
        activity.btnNext.performClick();
        assertEquals(View.VISIBLE, activity.imgPlay.getVisibility());
        waitFor(() -> activity.player.isPlaying());
    }

    @Test
    public void wordWithoutMeaningsFormsOrExamplesShowsNoneOfTheLastOnes() {
        WordDetailActivity activity = detail(2);
        // The bean carries only a title. The three counts of zero show that happy's meanings,
        // forms and examples are not kept.
        WordListBean bare = new WordListBean();
        bare.setTitle("cat");
        activity.wordBeans.add(bare);
        activity.btnNext.performClick();
        assertEquals("cat", activity.txtWord.getText().toString());
        assertEquals(0, activity.listviewWordAttr.getCount());
        assertEquals(0, activity.linearWordAttr.getChildCount());
        assertEquals(0, activity.listviewWordExample.getCount());
    }
}
