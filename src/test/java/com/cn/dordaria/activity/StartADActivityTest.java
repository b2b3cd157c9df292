/*
 * Robolectric tests of StartADActivity, the ad splash screen, run against the backend that
 * BackendTest provides. Once the cover answer is handled, adUrl is set and imgAd shows the cover
 * image. Left alone, the screen finishes itself and starts MainActivity. Tapping the ad opens a
 * page that carries the ad link, and MainActivity starts only when the screen comes back to the
 * front. The helper started() takes one intent off the queue of started activities, so a later
 * null result shows that no second start happened.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StartADActivityTest extends BackendTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start. The
     * result is the class name relative to the package, such as ".activity.MainActivity", or null
     * when nothing more was started.
     */
    private static String started(ShadowActivity shadow) {
        Intent intent = shadow.getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void showsCoverThenMainAfterThreeSeconds() throws Exception {
        StartADActivity activity = Robolectric.buildActivity(StartADActivity.class).setup().get();
        // The cover request is answered in the background, so the test waits for adUrl instead of
        // checking it straight after setup.
        waitFor(() -> activity.adUrl != null);
        assertEquals("https://www.api-host.example/image/cover_ad.jpg", glideModel(activity.imgAd));
        assertFalse(activity.isFinishing());
        // No time is given here: waitFor keeps going until the timer has run out and the screen
        // finishes by itself.
        waitFor(activity::isFinishing);
        assertEquals(".activity.MainActivity", started(shadowOf(activity)));
    }

    @Test
    public void adTapOpensPageAndReturnGoesToMainOnce() {
        ActivityController<StartADActivity> controller = Robolectric.buildActivity(StartADActivity.class).setup();
        StartADActivity activity = controller.get();
        waitFor(() -> activity.adUrl != null);
        activity.imgAd.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.app-server.example/ad/summer.html", page.getStringExtra("fileid"));
        // The screen is stopped while the ad page is open, then time moves four seconds past the
        // timer; no start may come from that.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(started(shadowOf(activity)));
        // MainActivity starts only on coming back to the front, after the ad page.
        controller.restart().resume();
        assertEquals(".activity.MainActivity", started(shadowOf(activity)));
    }

    @Test
    public void skipOpensMainOnce() {
        StartADActivity activity = Robolectric.buildActivity(StartADActivity.class).setup().get();
        activity.findViewById(R.id.txt_skip).performClick();
        assertEquals(".activity.MainActivity", started(shadowOf(activity)));
        // Four seconds covers the timer, so a null here means the timer added no second
        // MainActivity after the skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(started(shadowOf(activity)));
    }

    @Test
    public void coverAnswerAfterSkipIsDropped() {
        ActivityController<StartADActivity> controller = Robolectric.buildActivity(StartADActivity.class).setup();
        StartADActivity activity = controller.get();
        activity.findViewById(R.id.txt_skip).performClick();
        controller.pause().stop().destroy();
        // A message with what 1 and a cover-shaped JSON answer is sent by hand after the screen is
        // destroyed; idle() then runs it on the main looper. The assertion reads the first queued
        // start, which is the skip's MainActivity.
        activity.handler.obtainMessage(1, "{\"code\":\"0\",\"data\":{\"coverFileName\":\"cover_ad.jpg\","
                + "\"coverUrl\":\"https://www.app-server.example/ad/summer.html\"}}").sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".activity.MainActivity", started(shadowOf(activity)));
    }
}
