/*
 * Gates the launch sequence: the user must first accept the agreement, which is remembered under
 * the "is_agreement" preference, and is then asked for storage access before StartADActivity
 * opens. onCreate skips the agreement dialog once the stored value is "1". applyPermission moves
 * on at once when both permissions are already held or the system would show a rationale.
 * Otherwise it shows a dialog whose two buttons both lead to the ad screen, with the request path
 * adding a 1.5-second wait. Cancelling the agreement finishes this screen without going further.
 */
package com.cn.dordaria.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.cn.dordaria.R;
import com.cn.dordaria.permission.CheckPermissions;
import com.cn.dordaria.permission.CustomPermissionListener;
import com.cn.dordaria.permission.CustomPermissionOptions;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.AgreementDialog;

import java.util.List;

public class StartActivity extends BaseActivity {

    /**
     * Both permissions are requested together through CheckPermissions when the user chooses the
     * dialog's agree button.
     */
    String[] mPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // SPUtils.get is passed "0" as the default, so a launch with nothing stored reaches the
        // agreement.
        if (SPUtils.get(this, "is_agreement", "0").toString().equals("1")) {
            applyPermission();
        } else {
            alertAgreement();
        }
    }

    private void applyPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            toMainAD();
            return;
        }

        // shouldShowRequestPermissionRationale exists only from API 23, hence the version check.
        // When it returns true, the user is pointed to settings with a toast instead of being
        // asked again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            ToastUtil.showToast(this, "存储权限未授权，可能导致功能问题，请到\"设置\" 中更改权限");
            toMainAD();
            return;
        }

        // The negative button, labelled agree, starts the runtime request. The positive button,
        // labelled refuse, moves on without asking.
        AlertDialog mPermissionDialog = new AlertDialog.Builder(this)
                .setMessage("需要授权存储权限，否则可能导致异常错误")
                .setNegativeButton("同意", (dialog, which) -> CheckPermissions.getInstance(StartActivity.this).request(
                        new CustomPermissionOptions.Builder().setPermissions(mPermissions).build(),
                        new CustomPermissionListener() {
                            @Override
                            public void onGranted() {
                                // Whether access is granted or denied, the ad screen opens after
                                // 1500 ms, which leaves time for the denial toast to show.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toMainAD();
                                    }
                                }, 1500);
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtil.showToast(StartActivity.this, "权限未设置完成,即将退出");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        toMainAD();
                                    }
                                }, 1500);
                            }
                        }))
                .setPositiveButton("拒绝", (dialog, which) -> {
                    Toast.makeText(this, "拒绝授权存储权限", Toast.LENGTH_SHORT).show();
                    toMainAD();
                }).create();
        // Neither back nor a tap outside can dismiss the dialog, so one of its buttons is the only
        // way forward.
        mPermissionDialog.setCancelable(false);
        mPermissionDialog.setCanceledOnTouchOutside(false);
        mPermissionDialog.show(); // 显示权限 Dialog
    }

    private void alertAgreement() {
        AgreementDialog dialog = new AgreementDialog(this, new AgreementDialog.OnDialogButtonClickListener() {
            @Override
            public void enterClick(View v, boolean agreed) {
                if (agreed) {
                    // Stored before permissions are asked, so later launches skip the agreement
                    // even if this launch stops at the permission step.
                    SPUtils.put(StartActivity.this, "is_agreement", "1");
                    applyPermission();
                } else {
                    // Declining only shows a reminder. Nothing moves forward until agreed is true
                    // or cancel is tapped.
                    ToastUtil.showToast(StartActivity.this, "请先阅读并同意用户协议和隐私政策");
                }
            }

            @Override
            public void cancelClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * finish keeps this screen out of the back stack once the ad screen starts.
     */
    private void toMainAD() {
        Intent intent = new Intent(this, StartADActivity.class);
        startActivity(intent);
        finish();
    }
}
