/*
 * Tests RegisterActivity's code request and registration against the backend fixture, which
 * records the SMS code it issues for each phone (server.smsCode). Registration is confirmed end to
 * end by logging in through LoginActivityTest.login. The main looper is stepped by hand so the
 * countdown on the get-code button can be advanced in simulated seconds. The refusal test walks
 * each validation message in turn on the same screen.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends BackendTest {

    /**
     * Builds a fresh screen, enters the phone and taps get-code, then returns at once so each
     * caller decides what to wait for.
     */
    private static RegisterActivity getCode(String phone) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.editRegUsername.setText(phone);
        activity.btnGetcode.performClick();
        return activity;
    }

    private static void register(RegisterActivity activity, String code, String pwd, String repwd) {
        // Runs queued main-looper tasks first, so the results of earlier taps are settled before
        // the new input is entered.
        shadowOf(Looper.getMainLooper()).idle();
        activity.editRegCheckCode.setText(code);
        activity.editRegPwd.setText(pwd);
        activity.editRegRepwd.setText(repwd);
        activity.btnRegister.performClick();
    }

    @Test
    public void codeThenRegisterMakesAnAccountThatLogsIn() {
        RegisterActivity activity = getCode("13900000001");
        // Both must hold: the fixture has issued a code, and the button label has switched to the
        // countdown, which ends in the seconds suffix.
        waitFor(() -> server.smsCode("13900000001") != null && activity.btnGetcode.getText().toString().endsWith("秒"));
        String shown = activity.btnGetcode.getText().toString();
        // Two simulated seconds must change the label while it still shows a countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, activity.btnGetcode.getText().toString());
        assertTrue(activity.btnGetcode.getText().toString().endsWith("秒"));
        // A tap during the countdown sends no new code; at its end the button takes taps again.
        String code = server.smsCode("13900000001");
        click(activity.btnGetcode);
        // Sixty simulated seconds outlast the countdown; the button must then show the resend text
        // and be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送|true", activity.btnGetcode.getText() + "|" + activity.btnGetcode.isEnabled());

        // The code read before the tap during the countdown must still be valid, which shows that
        // tap sent no new code.
        register(activity, code, "abc123", "abc123");
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        LoginActivity login = LoginActivityTest.login("13900000001", "abc123");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void refusesMissingPhoneOrCodeWrongCodeUnequalPasswordsAndTakenPhone() {
        // An empty phone is refused on the device, so the toast is there with no waiting.
        RegisterActivity activity = getCode("");
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        // 13800000000 is expected to be registered already in the fixture data, so this request
        // must be refused with the awaited toast.
        activity.editRegUsername.setText("13800000000");
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnGetcode.performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        RegisterActivity other = getCode("13900000002");
        waitFor(() -> server.smsCode("13900000002") != null);
        // The empty code is checked before any request, so its toast is asserted at once; the
        // wrong code and the unequal passwords that follow are awaited.
        register(other, "", "abc123", "abc123");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        register(other, "x", "abc123", "abc123");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        register(other, server.smsCode("13900000002"), "abc123", "abc124");
        waitFor(() -> "两次输入密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // No refusal may close the screen.
        assertTrue(!other.isFinishing());
    }

    @Test
    public void wechatLoginWithoutWechatShowsToast() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // No WeChat client is installed under Robolectric, so the tap only shows the toast.
        activity.wechatLogin.performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
