/*
 * Robolectric tests of StartActivity, the first screen. On a first launch it shows an
 * AgreementDialog. Its enter button stores is_agreement as "1" in SPUtils only once the checkbox
 * is ticked, and then it shows an AlertDialog about permissions. Answering that dialog leads
 * CheckPermissions to add a fragment tagged CheckPermissionsFragment. After the storage
 * permissions are granted through that fragment, the activity finishes and starts StartADActivity.
 */
package com.cn.dordaria.activity;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cn.dordaria.permission.CheckPermissions;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.views.AgreementDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartActivityTest extends BackendTest {

    @Test
    public void firstLaunchShowsAgreement() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.txt_agreement_content);
        // This only prints the agreement text; the dialog type and its showing state are what get
        // asserted.
        System.out.println("StartActivity shows: " + content.getText());
    }

    @Test
    public void agreeingStoresFlagAndAsksPermissionsThenOpensSplash() {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.btn_agreement_enter).performClick();
        // With the box not ticked, the click stores nothing, so the default "0" comes back.
        assertEquals("0", SPUtils.get(activity, "is_agreement", "0"));
        ((CheckBox) agreement.findViewById(R.id.check_agreement)).setChecked(true);
        agreement.findViewById(R.id.btn_agreement_enter).performClick();
        assertEquals("1", SPUtils.get(activity, "is_agreement", "0"));

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Here the negative button is the one that goes on to the permission request.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The permission fragment is added asynchronously, so the test waits for the tag before
        // looking it up.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("CheckPermissionsFragment") != null);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The grant goes into the shadow application first, so that any permission check the
        // callback makes sees both storage permissions. The callback is then called by hand with
        // request code 1001 and two grants.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        ((CheckPermissions.PermissionFragment) activity.getFragmentManager().findFragmentByTag("CheckPermissionsFragment"))
                .onRequestPermissionsResult(1001, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(activity::isFinishing);
        assertEquals(StartADActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
