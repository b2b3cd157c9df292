/*
 * Robolectric tests for AboutUsActivity. After setup, the screen fills three text views from the
 * answer of BackendTest's server. Its two links start AgreementActivity with different "type"
 * extras. A connectivity broadcast shows a toast only when no network is active.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends BackendTest {

    private static String text(AboutUsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCompanyAndOpensAgreementAndPrivacy() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The address is polled because the answer arrives on another thread. The phone and
        // account fields are then read without waiting.
        waitFor(() -> text(a, R.id.txt_address).equals("北京市海淀区中关村大街1号"));
        assertEquals("010-12345678", text(a, R.id.txt_tel));
        assertEquals("kongzhongyingyu", text(a, R.id.txt_account));

        a.findViewById(R.id.txt_1).performClick();
        // getNextStartedActivity removes the intent it returns, so the second call sees the
        // privacy link's intent instead of the agreement's again.
        Intent agreement = shadowOf(a).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("xieyi", agreement.getStringExtra("type"));
        a.findViewById(R.id.txt_2).performClick();
        assertEquals("yinsi", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void lostConnectionIsTold() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // With Robolectric's default active network this broadcast must leave no toast. The idle
        // call lets the receiver run on the main looper first.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // Clearing the active network makes the same broadcast count as a lost connection, which
        // must be toasted.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
