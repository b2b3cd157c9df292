/*
 * Robolectric tests of the home tab MainFragment inside MainActivity, run against BackendTest's
 * server. Once for the class, a fifth theme of type 5 is added to the server's themes, so the nav
 * has an entry without a screen. open() builds the activity, keeps its controller for lifecycle
 * moves and waits for the hot list. opened() turns the next started intent into a "class groupID
 * extra" string. The tests cover the banner, nav, push and hot lists, refresh, login-dependent
 * head and search, the camera permission and scan flow, and answers that arrive after the screen
 * is destroyed.
 */
package com.cn.dordaria.fragment;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.activity.MainActivity;
import com.cn.dordaria.utils.SPUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends BackendTest {

    /**
     * open() sets this field. Tests use it to move the lifecycle and to reach the activity's
     * shadow.
     */
    ActivityController<MainActivity> controller;

    /** A home category the app has no screen for. */
    @BeforeClass
    public static void addTheme() {
        // The theme is added once for the class, and nothing here removes it.
        JsonObject theme = new JsonObject();
        theme.addProperty("title", "口语测评");
        theme.addProperty("type", 5);
        server.data().getAsJsonArray("themes").add(theme);
    }

    /** Opens the main screen and waits for the home page's content. */
    private MainFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainFragment fragment = (MainFragment) controller.get().getFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor(() -> fragment.listTj.getAdapter().getCount() > 0);
        return fragment;
    }

    /** The screen the activity opened last: its class, groupID and imgUrl or title. */
    public static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // imgUrl wins over title, and when neither is present the extra prints as "null". The
        // groupID defaults to 0, which gives ".activity.VideoListActivity 0 null" for a nav item.
        String extra = intent.hasExtra("imgUrl") ? intent.getStringExtra("imgUrl") : intent.getStringExtra("title");
        return intent.getComponent().getShortClassName() + " " + intent.getIntExtra("groupID", 0) + " " + extra;
    }

    @Test
    public void contentOpensItsScreens() throws Exception {
        MainFragment fragment = open();
        View slide = fragment.banner.getChildAt(0);
        assertEquals("https://www.app-server.example/image/banner_1.jpg", glideModel(slide));
        slide.performClick();
        assertEquals("https://www.app-server.example/activity/1.html", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url"));

        String[] screens = {"SoundGroupList", "VideoList", "WordGroupList", "ArticleGroupList"};
        for (int i = 0; i < 4; i++) {
            click(fragment.linearNav.getChildAt(i));
            assertEquals(".activity." + screens[i] + "Activity 0 null", opened(controller.get()));
        }
        // The fifth nav child is the type 5 theme added in addTheme, so it gets a toast and no
        // start.
        click(fragment.linearNav.getChildAt(4));
        assertEquals("功能开发中……", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        assertEquals("新品推荐：暑期英语精选", fragment.txtReview.getText().toString());
        // The push images are laid out after the content, so the test waits until at least two
        // exist.
        waitFor(() -> fragment.recyclerImg.getChildCount() > 1);
        fragment.recyclerImg.getChildAt(1).performClick();
        assertEquals("https://www.app-server.example/product/102.html",
                shadowOf(controller.get()).getNextStartedActivity().getStringExtra("url"));

        // The sound row carries imgUrl, so its string shows the image. The other rows show their
        // title.
        String[] hot = {".activity.SoundPlayActivity 1 https://www.app-server.example/image/group_1.jpg",
                ".activity.VideoPlayListActivity 4 旅行英语口语", ".activity.WordListActivity 6 小学必背单词",
                ".activity.ArticleListActivity 8 英文诗歌选读"};
        for (int i = 0; i < 4; i++) {
            fragment.listTj.performItemClick(null, i, i);
            assertEquals(hot[i], opened(controller.get()));
        }
        // A type the app has no screen for opens nothing (a device finds no activity for it).
        ((HashMap<String, Object>) fragment.listTj.getAdapter().getItem(0)).put("type", "5");
        // checkActivities(true) makes a start check that some activity resolves the intent, as on
        // a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fragment.listTj.performItemClick(null, 0, 0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void refreshReplacesContent() {
        MainFragment fragment = open();
        fragment.refreshlayout.autoRefresh();
        waitFor(() -> fragment.listTj.getAdapter().getCount() > 0);
        // The counts match the first load (5 nav items including the added theme, 4 hot rows, 3
        // images, 3 banners), so a refresh replaces the content and does not append to it.
        assertEquals(5, fragment.linearNav.getChildCount());
        assertEquals(4, fragment.listTj.getAdapter().getCount());
        assertEquals(3, fragment.recyclerImg.getAdapter().getItemCount());
        assertEquals(3, fragment.bannerUrlList.size());
    }

    @Test
    public void userHeadNameAndSearch() throws Exception {
        MainFragment fragment = open();
        click(fragment.imgSearch);
        // Without a stored login_user, search opens LoginActivity.
        assertEquals(".activity.LoginActivity 0 null", opened(controller.get()));

        SPUtils.put(controller.get(), "login_user", "{\"userName\":\"测试用户\",\"headBase64\":\"head_1.jpg\"}");
        // pause then resume makes the fragment read the newly stored user. The head URL is the
        // image base plus headBase64.
        controller.pause().resume();
        assertEquals("测试用户", fragment.txtUsername.getText().toString());
        assertEquals("https://www.app-server.example/image/head_1.jpg", glideModel(fragment.imgHead));
        click(fragment.imgSearch);
        assertEquals(".activity.SearchActivity 0 null", opened(controller.get()));

        click(fragment.imgHead);
        // Tapping the head hides home and shows MineFragment.
        waitFor(fragment::isHidden);
        assertTrue(controller.get().getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment && f.isVisible()));
    }

    @Test
    public void scanAsksForCameraThenOpensScanner() {
        MainFragment fragment = open();
        click(fragment.imgScan);
        // Scanning first shows an AlertDialog, and its negative button goes on to the request.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Android 6.0 (M), the first to ask for permissions at run time.
        int sdk = Build.VERSION.SDK_INT;
        // The SDK is set to M only for the click, so that the run-time request path is taken. It
        // is restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            click(ask.getButton(AlertDialog.BUTTON_NEGATIVE));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The permission request is recorded as a start for result that carries the permission
        // names, so that is where the names are read.
        Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        String[] camera = {Manifest.permission.CAMERA};
        assertArrayEquals(camera, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        // The grant is stored first, then the result is delivered in the shape the platform uses
        // for permission results. After that, the scanner CaptureActivity is started for result.
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, camera)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals("com.google.zxing.activity.CaptureActivity",
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void scanResultOpensItsPlayer() {
        // CAMERA is granted before open(), so each scan tap starts the scanner with no dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainFragment fragment = open();
        String[] players = {"ScanVoiceActivity", "ScanVideoActivity"};
        for (int type = 1; type <= 2; type++) {
            click(fragment.imgScan);
            Intent scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
            // productType 1 leads to ScanVoiceActivity and 2 to ScanVideoActivity. The url, title,
            // comments and type are passed through as strings, for example "1002 标题 简介 2".
            String json = "{\"url\":\"100" + type + "\",\"title\":\"标题\",\"comments\":\"简介\",\"productType\":\"" + type + "\"}";
            shadowOf(controller.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", json));
            Intent player = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(".activity." + players[type - 1], player.getComponent().getShortClassName());
            assertEquals("100" + type + " 标题 简介 " + type, player.getStringExtra("url") + " " + player.getStringExtra("title")
                    + " " + player.getStringExtra("comments") + " " + player.getStringExtra("type"));
        }
        click(fragment.imgScan);
        Intent scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // Earlier starts are cleared, so the null below covers only the type 3 result, which has
        // no player.
        shadowOf(controller.get()).clearNextStartedActivities();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(controller.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result",
                "{\"url\":\"1003\",\"title\":\"标题\",\"comments\":\"简介\",\"productType\":\"3\"}"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        click(fragment.imgScan);
        scan = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // An empty scan result gives the "扫描结果为空" toast.
        shadowOf(controller.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", ""));
        assertEquals("扫描结果为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAnswerAfterLeavingIsDropped() {
        MainFragment fragment = open();
        controller.pause().stop().destroy();
        // A home answer with empty lists (what 1), then what 0, is sent after destroy and run by
        // idle(). The test asserts nothing, so it passes as long as handling them throws nothing.
        fragment.handler.obtainMessage(1, "{\"code\":\"0\",\"data\":{\"bannerList\":[],\"themeList\":[],"
                + "\"pushList\":{\"title\":\"新品推荐\",\"data\":[]},\"hotList\":[]}}").sendToTarget();
        fragment.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
