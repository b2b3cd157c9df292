/*
 * Robolectric tests that drive MainActivity against the shared backend fixture from BackendTest.
 * They check that tab clicks change which fragment is visible and recolour the tab labels, and
 * that a recreated activity does not duplicate its tab fragments. They also check that the version
 * in the fixture's data decides whether an update dialog appears. Each test builds its own
 * activity, but the version test changes the fixture's shared data, so it puts "1.0.0" back in a
 * finally block for the tests that follow.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.cn.dordaria.fragment.StoreFragment;
import com.cn.dordaria.views.EnterConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    @Test
    public void tabsSwitchFragmentsAndStyles() {
        // setup() runs the activity through create, start and resume, so mainFragment is attached
        // and visible before any click.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int black = activity.getResources().getColor(R.color.black);
        int grey = activity.getResources().getColor(R.color.txt_uncheck);
        assertTrue(activity.mainFragment.isVisible());
        assertEquals(black, ((TextView) activity.findViewById(R.id.txt_tab_main)).getCurrentTextColor());

        activity.findViewById(R.id.linear_tab_store).performClick();
        // The null check is needed because storeFragment may still be unassigned while the click's
        // work is pending; waitFor holds the test until the fragment exists and shows.
        waitFor(() -> activity.storeFragment != null && activity.storeFragment.isVisible());
        assertFalse(activity.mainFragment.isVisible());
        assertEquals(black, ((TextView) activity.findViewById(R.id.txt_tab_store)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txt_tab_main)).getCurrentTextColor());
        // The store tab must have loaded StoreFragment.STORE_URL into web_store; the WebView
        // shadow reports the last URL passed to it.
        assertEquals(StoreFragment.STORE_URL, shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_store)).getLastLoadedUrl());

        activity.findViewById(R.id.linear_tab_mine).performClick();
        waitFor(() -> activity.mineFragment != null && activity.mineFragment.isVisible());
        assertFalse(activity.storeFragment.isVisible());
        assertEquals(black, ((TextView) activity.findViewById(R.id.txt_tab_mine)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txt_tab_store)).getCurrentTextColor());
    }

    @Test
    public void recreatedScreenKeepsOneCopyOfEachTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.linear_tab_mine));
        // recreate() destroys the activity and builds a new one, and the fragment manager restores
        // fragments from saved state. The next lines check that restored fragments are not joined
        // by fresh copies.
        controller.recreate();
        MainActivity activity = controller.get();
        List<Fragment> tabs = activity.getFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fragment_container).collect(Collectors.toList());
        // The count is two because only the main and mine tabs were ever opened; the store tab was
        // never created.
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.stream().filter(Fragment::isVisible).count());
        // Tapping the head image inside the restored main fragment must switch to mine. This
        // proves the new activity's fields point at the restored fragments, not at detached
        // copies.
        click(activity.mainFragment.getView().findViewById(R.id.img_head));
        assertTrue(activity.mineFragment.isVisible());
        assertFalse(activity.mainFragment.isVisible());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        // 1.0.10 is newer than the 1.0.0 value restored in finally, which sameVersionShowsNothing
        // relies on. The fixture data is shared, so the reset must run even when an assertion
        // fails.
        server.data().addProperty("androidVersion", "1.0.10");
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterConfirmDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("检测到新版本，请到应用宝中下载最新版本。", ((TextView) dialog.findViewById(R.id.txt_tips)).getText().toString());
            // The confirm button tries to open the store app named in the tip; none is installed
            // under Robolectric, so the expected toast appears instead.
            dialog.findViewById(R.id.btn_enter).performClick();
            assertEquals("尚未安装应用宝!", ShadowToast.getTextOfLatestToast());
        } finally {
            server.data().addProperty("androidVersion", "1.0.0");
        }
    }

    @Test
    public void sameVersionShowsNothing() {
        // The activity is built without setup() so its handler can be wrapped before onCreate
        // sends the version request.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        Handler handler = controller.get().handler;
        AtomicBoolean answered = new AtomicBoolean();
        // The wrapper passes each message to the original handler and only then sets the flag. The
        // test therefore waits until the version reply has really been handled; otherwise the
        // null-dialog check could pass before any answer arrived.
        controller.get().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handler.handleMessage(msg);
                answered.set(true);
            }
        };
        controller.setup();
        waitFor(answered::get);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
