/*
 * Tests for LoginActivity against BackendTest's server. login opens the screen as if from the
 * profile tab and submits a phone and a password, and enter fills in the fields and taps login
 * again on the same screen. A correct login finishes with RESULT_OK and stores the user's JSON
 * under login_user. Empty fields are refused without a request, and a wrong password shows the
 * server's message. The links start the forgot-password and register screens, and the chat-app
 * login only toasts.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends BackendTest {

    /** Opens the login screen from the profile tab, enters phone and password and taps login. */
    static LoginActivity login(String phone, String pwd) {
        // from_page names the profile tab; on this path a successful login is expected to finish
        // with RESULT_OK.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("from_page", "mineFragment");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        enter(activity, phone, pwd);
        return activity;
    }

    static void enter(LoginActivity activity, String phone, String pwd) {
        // The idle lets earlier taps finish so ButterKnife accepts the next login tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.editLoginUsername.setText(phone);
        activity.editLoginPwd.setText(pwd);
        activity.btnLogin.performClick();
    }

    @Test
    public void rightPasswordStoresUserAndReturnsToProfile() {
        LoginActivity activity = login("13800000000", "123456");
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored string must parse back into a user holding the server's name and the phone
        // that was entered.
        LoginUser user = GsonUtils.fromJson((String) SPUtils.get(activity, "login_user", ""), LoginUser.class);
        assertEquals("测试用户", user.getUserName());
        assertEquals("13800000000", user.getUserPhone());
    }

    @Test
    public void emptyFieldsSendNothingAndWrongPasswordShowsServerMessage() {
        LoginActivity activity = login("", "123456");
        // The empty phone is refused at once with a toast, so no waitFor is needed.
        assertEquals("帐号不能为空", ShadowToast.getTextOfLatestToast());
        // A password of one space also counts as empty.
        enter(activity, "13800000000", " ");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        enter(activity, "13800000000", "654321");
        waitFor(() -> "登录失败:密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly three toasts: the two refusals and the server's message. The failed login stores
        // nothing, so the "" default comes back.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("", SPUtils.get(activity, "login_user", ""));
    }

    @Test
    public void linksOpenForgetPasswordAndRegister() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.txtForgetPwd.performClick();
        assertEquals(ForgetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without this idle ButterKnife would drop the second link tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.txtToRegister.performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatLoginWithoutWechatShowsToast() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Robolectric has no such client installed, so the tap ends in a toast.
        activity.wechatLogin.performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
