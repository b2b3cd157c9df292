/*
 * Tests that AgreementActivity picks its title and body text by the "type" extra. They also test
 * that WebViewActivity loads the "url" extra, or the "fileid" extra when no url is given.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.content.Intent;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The agreement texts from the assets, and web links.
 */
public class PagesTest extends BackendTest {

    /**
     * Builds an AgreementActivity for the given type and joins title and body with "|". One
     * startsWith check then covers both, and it expects the body to begin with the title followed
     * by a newline.
     */
    private static String shown(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", type);
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.txt_title)).getText() + "|" + ((TextView) activity.findViewById(R.id.texture)).getText();
    }

    @Test
    public void agreementAndPrivacyComeFromAssets() {
        assertTrue(shown("xieyi").startsWith("用户协议|用户协议\n"));
        assertTrue(shown("yinsi").startsWith("隐私政策|隐私政策\n"));
    }

    @Test
    public void webViewOpensUrlElseAdLink() {
        // With both extras present, url must win over fileid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "https://example.org/a").putExtra("fileid", "https://example.org/b");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://example.org/a", shadowOf(activity.webView).getLastLoadedUrl());

        // Without url, the fileid value itself is the address that gets loaded.
        intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("fileid", "https://example.org/b");
        activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://example.org/b", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
