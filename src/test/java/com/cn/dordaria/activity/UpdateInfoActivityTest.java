/*
 * Robolectric tests of UpdateInfoActivity, the profile editor, run against BackendTest's server.
 * Before each test, MineFragmentTest.USER is stored as "login_user", so every screen built by
 * open() starts from that user; stored() parses the same key back to check what a save wrote. The
 * tests cover showing the user, the gender and three-level address pickers, email checking, a save
 * that flows back into MainActivity's MineFragment, WeChat unbinding and a new head image. The
 * head image's bytes are read back from the folder where the backend keeps uploads.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.fragment.MineFragment;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.SPUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.cn.dordaria.fragment.MineFragmentTest.USER;
import static com.cn.dordaria.fragment.MineFragmentTest.fragment;
import static com.cn.dordaria.fragment.MineFragmentTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateInfoActivityTest extends BackendTest {

    @Before
    public void loggedIn() {
        // Runs before every test, so each one begins with USER under "login_user".
        SPUtils.put(RuntimeEnvironment.getApplication(), "login_user", USER);
    }

    static UpdateInfoActivity open() {
        return Robolectric.buildActivity(UpdateInfoActivity.class).setup().get();
    }

    static LoginUser stored() {
        // Parses the stored JSON as a LoginUser. The default "" is used when the key is absent.
        return GsonUtils.fromJson(SPUtils.get(RuntimeEnvironment.getApplication(), "login_user", "").toString(), LoginUser.class);
    }

    @Test
    public void showsStoredUser() {
        UpdateInfoActivity a = open();
        // All six fields are joined with "|" in one assertion, so a failure shows every value at
        // once.
        assertEquals("测试用户|男|13800000000|test@example.com|北京市 海淀区|wx_ceshi", a.txtName.getText() + "|" + a.txtGender.getText()
                + "|" + a.txtTel.getText() + "|" + a.txtEmail.getText() + "|" + a.txtAddress.getText() + "|" + a.txtLinkWechat.getText());
    }

    @Test
    public void genderChooser() {
        UpdateInfoActivity a = open();
        click(a.txtGender);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Index 1 is the second choice of the dialog, "女". Choosing it also closes the dialog.
        shadowOf(dialog).clickOnItem(1);
        assertEquals("女", a.txtGender.getText().toString());
        assertFalse(dialog.isShowing());
    }

    static ListView list(AlertDialog picker, int level) {
        // The picker's view is a ViewGroup whose children are the ListViews, one per level: 0 for
        // province, 1 for city and 2 for district.
        return (ListView) ((ViewGroup) shadowOf(picker).getView()).getChildAt(level);
    }

    @Test
    public void addressPickerOverProvinces() {
        // The provinces are read on a thread: a tap before that shows no picker.
        UpdateInfoActivity a = Robolectric.buildActivity(UpdateInfoActivity.class).create().get();
        a.txtAddress.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog[] picker = new AlertDialog[1];
        // The tap is repeated inside waitFor until a dialog appears, because the time the reading
        // thread needs is not fixed.
        waitFor(() -> {
            click(a.txtAddress);
            picker[0] = ShadowAlertDialog.getLatestAlertDialog();
            return picker[0] != null;
        });
        assertEquals(3, list(picker[0], 0).getCount());
        for (int level = 0; level < 3; level++) {
            // Row 1 is picked at each of the three levels, starting at the top. OK then joins the
            // three names without spaces.
            list(picker[0], level).performItemClick(null, 1, 1);
        }
        click(picker[0].getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("广东省深圳市南山区", a.txtAddress.getText().toString());
    }

    @Test
    public void invalidEmailRefused() {
        UpdateInfoActivity a = open();
        a.txtEmail.setText("test@example");
        click(a.btnSave);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The loading dialog is closed again and nothing is sent: the screen stays for editing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void saveSendsAndUpdatesLoginUserAndProfileTab() throws Exception {
        // The edit screen is reached through MainActivity's mine tab. That way the Intent is the
        // one MineFragment starts, and the result can be handed back to main.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.linear_tab_mine));
        waitFor(() -> fragment(main, MineFragment.class) != null);
        MineFragment mine = fragment(main, MineFragment.class);
        click(mine.getView().findViewById(R.id.relative_userinfo));
        Intent edit = shadowOf(main).getNextStartedActivity();

        UpdateInfoActivity a = Robolectric.buildActivity(UpdateInfoActivity.class, edit).setup().get();
        a.txtName.setText("新名字");
        a.txtEmail.setText("new@example.com");
        a.txtGender.setText("女");
        click(a.btnSave);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // RESULT_OK is passed back to main as on return from the edit screen; the MineFragment
        // assertions below depend on it.
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        // The name comes from the server's answer, so the server took it.
        assertEquals("新名字|13800000000|new@example.com|北京市 海淀区|wx_ceshi", shown(mine));
        // The gender icon follows the saved "女" and shows R.mipmap.nv.
        assertEquals(R.mipmap.nv, glideModel(mine.getView().findViewById(R.id.img_gender)));
        assertEquals("女", stored().getUserSex());
    }

    @Test
    public void unbindWechatAfterConfirmThenBindingNeedsWechat() {
        UpdateInfoActivity a = open();
        click(a.txtLinkWechat);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_enter confirms the unbind in the dialog the WeChat row opens.
        dialog.findViewById(R.id.btn_enter).performClick();
        waitFor(a::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Both fields are concatenated, so "" means both are empty strings; a null in either would
        // give "null" in the result.
        assertEquals("", stored().getWeChatNo() + stored().getWeChatOpenId());

        UpdateInfoActivity again = open();
        assertEquals("", again.txtLinkWechat.getText().toString());
        click(again.txtLinkWechat);
        // With no binding, a tap tries to bind, and that needs a WeChat client; none is present
        // here, hence the toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /** Saves and gives the bytes of the head image the server stored. */
    static byte[] saveAndGetStoredHead(UpdateInfoActivity a) throws Exception {
        click(a.btnSave);
        waitFor(a::isFinishing);
        // headBase64 in the stored user holds a file name under tmpdir/backend-images. Reading
        // that file checks the uploaded bytes themselves, not only the name.
        return Files.readAllBytes(Paths.get(System.getProperty("java.io.tmpdir"), "backend-images", stored().getHeadBase64()));
    }

    @Test
    public void albumOrCameraPhotoIsSavedAsHead() throws Exception {
        UpdateInfoActivity a = open();
        click(a.imgHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The album result is a file Uri in the result's data, pointing at a file whose contents
        // are known.
        File photo = new File(a.getFilesDir(), "album.png");
        Files.write(photo.toPath(), "album photo".getBytes());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertArrayEquals("album photo".getBytes(), saveAndGetStoredHead(a));

        a = open();
        click(a.imgHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Before starting the camera, the activity created a file under files/head. The test
        // writes the photo bytes into the first file there and returns null data, so the image has
        // to be read from that file.
        File[] shot = new File(a.getFilesDir(), "head").listFiles();
        Files.write(shot[0].toPath(), "camera photo".getBytes());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertArrayEquals("camera photo".getBytes(), saveAndGetStoredHead(a));
    }
}
