package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.content.Intent;
import android.widget.TextView;

import com.cn.dordaria.fragment.StoreFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends BackendTest {

    @Test
    public void tabsSwitchFragmentsAndStyles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int black = activity.getResources().getColor(R.color.black);
        int grey = activity.getResources().getColor(R.color.txt_uncheck);
        assertTrue(activity.mainFragment.isVisible());
        assertEquals(black, ((TextView) activity.findViewById(R.id.txt_tab_main)).getCurrentTextColor());

        activity.findViewById(R.id.linear_tab_store).performClick();
        waitFor(() -> activity.storeFragment != null && activity.storeFragment.isVisible());
        assertFalse(activity.mainFragment.isVisible());
        assertEquals(black, ((TextView) activity.findViewById(R.id.txt_tab_store)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txt_tab_main)).getCurrentTextColor());
        assertEquals(StoreFragment.STORE_URL, shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_store)).getLastLoadedUrl());

        activity.findViewById(R.id.linear_tab_mine).performClick();
        waitFor(() -> activity.mineFragment != null && activity.mineFragment.isVisible());
        assertFalse(activity.storeFragment.isVisible());
        assertEquals(black, ((TextView) activity.findViewById(R.id.txt_tab_mine)).getCurrentTextColor());
        assertEquals(grey, ((TextView) activity.findViewById(R.id.txt_tab_store)).getCurrentTextColor());
    }
}
