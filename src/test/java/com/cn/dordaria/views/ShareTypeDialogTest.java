package com.cn.dordaria.views;

import android.app.Activity;

import com.cn.dordaria.R;
import com.cn.dordaria.config.CusApp;
import com.cn.dordaria.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sharing to a WeChat friend or the moments, or cancelling.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTypeDialogTest {

    /** From now on, the requests sent to WeChat (through the SDK) and the SDK's answers, in order. */
    public static List<Object> recordSent() {
        List<Object> sent = new ArrayList<>();
        IWXAPI api = CusApp.api;
        CusApp.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    Object answer = method.invoke(api, args);
                    if (method.getName().equals("sendReq")) {
                        sent.add(args[0]);
                        sent.add(answer);
                    }
                    return answer;
                });
        return sent;
    }

    @Test
    public void bothTargetsSendTheLinkAndClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SPUtils.put(activity, "wxOpenID", "openid-1");
        List<Object> sent = recordSent();
        for (int target : new int[]{R.id.img_wechat, R.id.img_moments, R.id.btn_cancel}) {
            ShareTypeDialog dialog = new ShareTypeDialog(activity);
            dialog.shareBean("https://example.org/s/1", "标题", "简介", "music");
            dialog.show();
            dialog.findViewById(target).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(4, sent.size());
        for (int i = 0; i < 2; i++) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(2 * i);
            assertEquals(i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals("https://example.org/s/1", ((WXMusicObject) req.message.mediaObject).musicUrl);
            assertTrue(req.transaction.startsWith("music"));
            assertEquals("标题|简介|openid-1", req.message.title + "|" + req.message.description + "|" + req.userOpenId);
            assertTrue(req.message.thumbData.length > 0);
            // WeChat is not installed: the SDK refuses the request.
            assertEquals(false, sent.get(2 * i + 1));
        }
    }
}
