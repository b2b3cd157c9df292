package com.cn.dordaria.wxapi;

import com.cn.dordaria.BackendTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import android.os.Message;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WXEntryActivityTest extends BackendTest {

    /** A cancelled authorization, a failed WeChat request or a failed backend login closes the screen. */
    @Test
    public void cancelOrFailedRequestClosesWithMessage() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);
        assertTrue(entry.isFinishing());
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());

        // The user info request goes to WeChat, which is not reached here.
        WXEntryActivity info = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        Message.obtain(info.handler, 2, "{\"access_token\":\"t1\",\"openid\":\"o1\"}").sendToTarget();
        waitFor(info::isFinishing);

        String url = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            Message.obtain(login.handler, 3, "{\"openid\":\"o1\",\"nickname\":\"n1\"}").sendToTarget();
            waitFor(login::isFinishing);
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            System.setProperty("server.url", url);
        }
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
