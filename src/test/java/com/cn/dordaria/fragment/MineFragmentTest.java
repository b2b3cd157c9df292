package com.cn.dordaria.fragment;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.activity.AboutUsActivity;
import com.cn.dordaria.activity.LoginActivity;
import com.cn.dordaria.activity.MainActivity;
import com.cn.dordaria.utils.SPUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends BackendTest {

    /** The account of data.json as the login answer gives it, here with WeChat bound. */
    public static final String USER = "{\"userPhone\":\"13800000000\",\"userName\":\"测试用户\",\"userSex\":\"1\","
            + "\"userEmail\":\"test@example.com\",\"userAddress\":\"北京市 海淀区\",\"weChatNo\":\"wx_ceshi\","
            + "\"weChatOpenId\":\"oid_ceshi\",\"headBase64\":\"\"}";

    MainActivity main;

    /** Opens the app's main screen and its profile tab. */
    MineFragment openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.linear_tab_mine));
        waitFor(() -> fragment(main, MineFragment.class) != null);
        return fragment(main, MineFragment.class);
    }

    public static <T> T fragment(Activity activity, Class<T> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The profile's texts: name|phone|email|address|WeChat. */
    public static String shown(MineFragment mine) {
        return mine.txtUsername.getText() + "|" + mine.txtTel.getText() + "|" + mine.txtEmail.getText() + "|"
                + mine.txtAddress.getText() + "|" + mine.txtLinkWechat.getText();
    }

    @Test
    public void loggedOutShowsLoginEntryAndLoginResultShowsUser() throws Exception {
        MineFragment mine = openTab();
        assertEquals(View.VISIBLE, mine.txtLogin.getVisibility());
        assertEquals(View.GONE, mine.linearUserInfo.getVisibility());
        assertEquals(View.GONE, mine.btnLogout.getVisibility());

        click(mine.txtLogin);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("mineFragment", login.getStringExtra("from_page"));
        SPUtils.put(main, "login_user", USER);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("测试用户|13800000000|test@example.com|北京市 海淀区|wx_ceshi", shown(mine));
        assertEquals(View.GONE, mine.txtLogin.getVisibility());
        assertEquals(R.mipmap.nan, glideModel(mine.imgGender));
    }

    @Test
    public void otherSexAndNoNameShowFemaleIconAndAppName() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_user", USER.replace("测试用户", "").replace("\"1\"", "\"2\""));
        MineFragment mine = openTab();
        assertEquals("空中英语", mine.txtUsername.getText().toString());
        assertEquals(R.mipmap.nv, glideModel(mine.imgGender));
        assertEquals("退出登录", mine.btnLogout.getText().toString());
    }

    @Test
    public void cleanCacheAfterConfirm() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        MineFragment mine = openTab();
        assertFalse(mine.txtCache.getText().toString().startsWith("0"));
        // Glide has written its own cache once the tab's and home's images are shown.
        waitFor(() -> mine.imgGender.getDrawable() != null && mine.imgHead.getDrawable() != null
                && fragment(main, MainFragment.class).imgHead.getDrawable() != null);

        click(mine.linearCleanCache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("清除缓存提示!", ((TextView) dialog.findViewById(R.id.txt_tips)).getText().toString());
        dialog.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> mine.txtCache.getText().toString().equals("0B"));
        assertFalse(junk.exists());
    }

    @Test
    public void aboutUsOpensAndRevokeNoticeShown() {
        MineFragment mine = openTab();
        click(mine.linearAboutUs);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(mine.linearRevoke);
        assertEquals("请电话联系客服人员进行账号注销，联系电话：10000000000", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAfterConfirmClearsUserAndHomeHead() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_user", USER);
        MineFragment mine = openTab();
        MainFragment home = fragment(main, MainFragment.class);
        waitFor(() -> "测试用户".equals(home.txtUsername.getText().toString()));

        click(mine.btnLogout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录么?", ((TextView) dialog.findViewById(R.id.txt_tips)).getText().toString());
        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals("", SPUtils.get(main, "login_user", ""));
        assertEquals("||||", shown(mine));
        assertEquals(View.VISIBLE, mine.txtLogin.getVisibility());
        assertEquals(View.GONE, mine.btnLogout.getVisibility());
        waitFor(() -> home.txtUsername.getText().length() == 0);
        assertEquals(R.mipmap.default_head, glideModel(home.imgHead));
    }
}
