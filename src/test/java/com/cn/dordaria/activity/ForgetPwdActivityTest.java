/*
 * Tests for ForgetPwdActivity against BackendTest's server. getCode opens the screen, enters a
 * phone and asks for an SMS code. confirm fills in the code and both passwords and submits them.
 * One test resets a password and logs in with it, and the other checks three refusals.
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPwdActivityTest extends BackendTest {

    private static ForgetPwdActivity getCode(String phone) {
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        activity.editRegUsername.setText(phone);
        activity.btnGetcode.performClick();
        return activity;
    }

    private static void confirm(ForgetPwdActivity activity, String code, String pwd, String repwd) {
        // The idle comes first so work queued by earlier taps runs and ButterKnife accepts the
        // submit tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.editRegCheckCode.setText(code);
        activity.editRegPwd.setText(pwd);
        activity.editRegRepwd.setText(repwd);
        activity.btnRegister.performClick();
    }

    @Test
    public void newPasswordThenLogsIn() {
        ForgetPwdActivity activity = getCode("13800000000");
        // The code is read from the server's record for that phone, which exists only once the
        // request has arrived.
        waitFor(() -> server.smsCode("13800000000") != null);
        // A tap during the countdown sends no new code; at its end the button takes taps again.
        String code = server.smsCode("13800000000");
        click(activity.btnGetcode);
        // Advancing the looper clock by 60 s runs the countdown out. The label and the enabled
        // flag are joined into one string to compare them together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送|true", activity.btnGetcode.getText() + "|" + activity.btnGetcode.isEnabled());
        confirm(activity, code, "654321", "654321");
        waitFor(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows the server stored it.
        LoginActivity login = LoginActivityTest.login("13800000000", "654321");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void refusesUnknownPhoneWrongCodeAndUnequalPasswords() {
        // A phone the server does not know is refused when the code is requested.
        getCode("13900000009");
        waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        ForgetPwdActivity activity = getCode("13800000000");
        // A wrong code is refused. Once the real code exists, unequal passwords are refused even
        // with it.
        confirm(activity, "x", "654321", "654321");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> server.smsCode("13800000000") != null);
        confirm(activity, server.smsCode("13800000000"), "654321", "654320");
        waitFor(() -> "两次输入密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refusals closes the screen.
        assertFalse(activity.isFinishing());
    }
}
