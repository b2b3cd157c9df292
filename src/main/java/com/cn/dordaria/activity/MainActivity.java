/*
 * Home screen with three bottom tabs whose fragments share one container and are switched by
 * showing one and hiding the rest in a single transaction. onCreate reclaims fragments the system
 * restored by tag, shows the first tab and starts an update check. In that check a background
 * thread posts the local version name, the OkHttp callback passes the body to handler, and
 * handleMessage compares the server's androidVersion using compareVersion and offers a dialog that
 * opens a store listing for this package. onResume re-runs the fragments' onResume so their data
 * refreshes, and MainFragment's custom click jumps to the third tab.
 */
package com.cn.dordaria.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.fragment.MainFragment;
import com.cn.dordaria.fragment.MineFragment;
import com.cn.dordaria.fragment.StoreFragment;
import com.cn.dordaria.listener.OnCustomClickListener;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ProUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.EnterConfirmDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OnCustomClickListener {

    @BindView(R.id.img_tab_main)
    ImageView imgTabMain;
    @BindView(R.id.txt_tab_main)
    TextView txtTabMain;
    @BindView(R.id.linear_tab_main)
    LinearLayout linearTabMain;
    @BindView(R.id.img_tab_store)
    ImageView imgTabStore;
    @BindView(R.id.txt_tab_store)
    TextView txtTabStore;
    @BindView(R.id.linear_tab_store)
    LinearLayout linearTabStore;
    @BindView(R.id.img_tab_mine)
    ImageView imgTabMine;
    @BindView(R.id.txt_tab_mine)
    TextView txtTabMine;
    @BindView(R.id.linear_tab_mine)
    LinearLayout linearTabMine;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Created lazily by changeFragment and reclaimed by tag after recreation; null means that tab
     * has not been opened yet, and hideFragment and resume skip null ones.
     */
    MainFragment mainFragment;
    MineFragment mineFragment;
    StoreFragment storeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            // 重建时系统已恢复各Fragment，取回它们，不再重复添加
            mainFragment = (MainFragment) getFragmentManager().findFragmentByTag("main");
            storeFragment = (StoreFragment) getFragmentManager().findFragmentByTag("store");
            mineFragment = (MineFragment) getFragmentManager().findFragmentByTag("mine");
            // A restored fragment is a new instance, so the click listener set in changeFragment
            // has to be attached again.
            if (mainFragment != null) {
                mainFragment.setOnCustomClickListener(this);
            }
        }

        // 首先显示首页
        changeFragment(0);

        // 检查应用的版本更新
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        resume();
    }

    /**
     * 比较版本号的大小(如：1.0.5小于1.1.4，小于2.0.0)
     *
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 0为相等，大于0为version1大于version2，小于0为version1小于version2
     */
    public static int compareVersion(String version1, String version2) {
        // Both null is rejected, and a single null sorts below any version, so
        // compareVersion(null, "1.0") is -1.
        if (version1 == null && version2 == null) {
            throw new RuntimeException("版本号不能都为空");
        }
        if (version1 == null) {
            return -1;
        }
        if (version2 == null) {
            return 1;
        }
        // Identical strings return 0 here; "1.0" and "1.0.0" differ as strings and go through the
        // padded comparison, which also yields 0.
        if (version1.equals(version2)) {
            return 0;
        }
        // 注意此处为正则匹配，不能用.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        // 每段左补0到10位后拼接，位数不足的版本号补0段，再按字符串比较
        String fmt = "%" + 10 + "s";
        StringBuilder v1 = new StringBuilder(versionArr1.length * 10);
        StringBuilder v2 = new StringBuilder(versionArr2.length * 10);
        // Example: "1.0.5" against "1.1.4" builds 000000000100000000000000000005 and
        // 000000000100000000010000000004; they first differ in the second block, '0' against '1',
        // so the result is negative. Only the sign carries meaning, since compareTo returns a
        // character difference.
        if (versionArr1.length > versionArr2.length) {
            for (int i = 0; i < versionArr1.length; i++) {
                // %10s right-aligns a segment in ten characters and the leading spaces become
                // zeros, so "5" becomes "0000000005" and string order matches numeric order for
                // segments of up to ten digits.
                v1.append(String.format(fmt, versionArr1[i]).replace(' ', '0'));
                // A segment missing from the shorter version counts as ten zeros, so "1.2"
                // compares equal to "1.2.0".
                v2.append((versionArr2.length > i ? String.format(fmt, versionArr2[i]).replace(' ', '0') : "0000000000"));
            }
        } else if (versionArr1.length < versionArr2.length) {
            for (int i = 0; i < versionArr2.length; i++) {
                v2.append(String.format(fmt, versionArr2[i]).replace(' ', '0'));
                v1.append((versionArr1.length > i ? String.format(fmt, versionArr1[i]).replace(' ', '0') : "0000000000"));
            }
        } else {
            for (int i = 0; i < versionArr2.length; i++) {
                v1.append(String.format(fmt, versionArr1[i]).replace(' ', '0'));
                v2.append(String.format(fmt, versionArr2[i]).replace(' ', '0'));
            }
        }
        String version1Str = v1.toString();
        String version2Str = v2.toString();
        return version1Str.compareTo(version2Str);
    }

    /**
     * Calls the fragments' onResume directly, on top of the system's own call, so their refresh
     * logic runs again; unopened tabs are skipped and the store fragment is not refreshed here.
     */
    public void resume() {
        if (mainFragment != null) {
            // 刷新
            mainFragment.onResume();
        }

        if (mineFragment != null) {
            mineFragment.onResume();
        }
    }

    /**
     * Created with the looper of the thread that constructs the activity, so the dialog below is
     * built on that thread; what 1 carries the raw response body of the update check.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;

                // 检查版本返回数据
                case 1:
                    JSONObject obj = null;

                    try {
                        obj = new JSONObject(msg.obj.toString());

                        // Only code "0" is acted on and any other code is just logged; a missing
                        // key or unparsable body throws into the catch below, so the user sees
                        // nothing.
                        if ("0".equals(obj.getString("code"))) {
                            JSONObject data = obj.getJSONObject("data");
                            String latestVersion = data.getString("androidVersion");
                            String localVersion = ProUtils.getVerName(MainActivity.this);

                            // The dialog appears only when the server version is strictly newer:
                            // server "1.1.4" against local "1.0.5" gives a positive result, while
                            // an equal or older server version shows nothing.
                            if (MainActivity.compareVersion(latestVersion, localVersion) > 0) {
                                // 版本有更新

                                EnterConfirmDialog dialog = new EnterConfirmDialog(MainActivity.this, new EnterConfirmDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void enterClick(View v) {
                                        // 打开应用宝，更新应用

                                        // 首先检查应用宝是否已安装
                                        if (installationTreasure()) {
                                            //启动应用宝，应用宝的包名为“com.tencent.android.qqdownloader”
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_VIEW);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            try {
                                                // If that class does not exist in the installed
                                                // store app, startActivity throws and the exception
                                                // is only printed, so the button does nothing
                                                // visible.
                                                intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                                                intent.setData(uri);
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtil.showErrorToast(MainActivity.this, "尚未安装应用宝!");
                                        }
                                    }

                                    @Override
                                    public void cancelClick(View v) {

                                    }
                                });
                                dialog.show();
                                dialog.setBtn_cancel("稍后更新");
                                dialog.setBtn_enter("立即更新");
                                dialog.setTxt_tips("检测到新版本，请到应用宝中下载最新版本。");
                            }
                        } else {
                            LogUtil.d("KZYY", "版本更新检查失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };


    public boolean installationTreasure() {
        PackageManager manager = getPackageManager();
        // Walks every installed package and matches the store app's package name
        // case-insensitively; the first match returns true, and an empty list returns false.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (pI.packageName.equalsIgnoreCase("com.tencent.android.qqdownloader")) {
                return true;
            }
        }
        return false;
    }

    private void checkUpdate() {
        // 首先向服务器确认是否有新版本
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    // Sends the local version name; a JSONException is only printed, and the
                    // request then goes out as an empty object.
                    object.put("version", ProUtils.getVerName(MainActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OKHttpClientUtils.getInstance().doPostJson("https://app-server.example/rest/system/hasNewVersion/android", object.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed check is only logged and no message reaches handler, so the
                        // user is not told.
                        LogUtil.e("KZYY", "检查版本信息报错:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any HTTP response is forwarded as what 1, and handleMessage decides from
                        // the body's code whether it counts.
                        String res = response.body().string();

                        Message message = new Message();
                        message.what = 1;
                        message.obj = res;

                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.linear_tab_main, R.id.linear_tab_store, R.id.linear_tab_mine})
    public void onViewClicked(View view) {
        // The three tab layouts map to changeFragment indices 0, 1 and 2, the same indices
        // changeBtnStatus uses.
        switch (view.getId()) {
            case R.id.linear_tab_main:
                changeFragment(0);
                break;

            case R.id.linear_tab_store:
                changeFragment(1);
                break;

            case R.id.linear_tab_mine:
                changeFragment(2);
                break;

            default:
                break;
        }
    }

    @Override
    public void OnClick(View v) {
        // Callback registered on MainFragment in changeFragment and onCreate; whichever view was
        // clicked, it switches to the third tab.
        changeFragment(2);
    }

    /**
     * 切换Fragment
     */
    public void changeFragment(int index) {
        // One transaction adds the fragment if it is new, hides all tabs and shows the chosen one,
        // so the switch lands in a single commit; an unknown index commits an empty transaction
        // and changes nothing.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    // The tag has to match the one looked up in onCreate, or a restored fragment
                    // would not be found and a second copy would be added.
                    transaction.add(R.id.fragment_container, mainFragment, "main");

                    // 设置点击回调
                    mainFragment.setOnCustomClickListener(this);
                }
                // 隐藏其他的Fragmet
                hideFragment(transaction);
                // 显示
                transaction.show(mainFragment);

                changeBtnStatus(0);
                break;

            case 1:
                if (storeFragment == null) {
                    storeFragment = new StoreFragment();
                    transaction.add(R.id.fragment_container, storeFragment, "store");
                }
                // 隐藏其他的Fragmet
                hideFragment(transaction);
                // 显示
                transaction.show(storeFragment);

                changeBtnStatus(1);
                break;

            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fragment_container, mineFragment, "mine");
                }
                // 隐藏其他的Fragmet
                hideFragment(transaction);
                // 显示
                transaction.show(mineFragment);

                changeBtnStatus(2);
                break;

            default:
                break;
        }
        // commit is asynchronous: the new fragment is attached when the main thread runs the
        // transaction, not when this call returns.
        transaction.commit();
    }

    /**
     * Hides every fragment created so far, including the one about to be shown, so callers must
     * call show after it in the same transaction for the chosen fragment to end up visible.
     */
    public void hideFragment(FragmentTransaction transaction) {
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }

        if (storeFragment != null) {
            transaction.hide(storeFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * 改变底部按钮的状态
     */
    public void changeBtnStatus(int index) {
        // The selected tab gets black text and the others get txt_uncheck. The first and third
        // tabs get checked icons when selected, the store icon is icon_store in every case, and
        // once another tab is chosen the first tab shows icon_find.
        switch (index) {
            case 0:
                txtTabMain.setTextColor(getResources().getColor(R.color.black));
                txtTabStore.setTextColor(getResources().getColor(R.color.txt_uncheck));
                txtTabMine.setTextColor(getResources().getColor(R.color.txt_uncheck));

                Glide.with(this).load(R.mipmap.icon_main_checked).into(imgTabMain);
                Glide.with(this).load(R.mipmap.icon_store).into(imgTabStore);
                Glide.with(this).load(R.mipmap.icon_mine).into(imgTabMine);
                break;

            case 1:
                Glide.with(this).load(R.mipmap.icon_find).into(imgTabMain);
                Glide.with(this).load(R.mipmap.icon_store).into(imgTabStore);
                Glide.with(this).load(R.mipmap.icon_mine).into(imgTabMine);

                txtTabMain.setTextColor(getResources().getColor(R.color.txt_uncheck));
                txtTabStore.setTextColor(getResources().getColor(R.color.black));
                txtTabMine.setTextColor(getResources().getColor(R.color.txt_uncheck));
                break;

            case 2:
                Glide.with(this).load(R.mipmap.icon_store).into(imgTabStore);
                Glide.with(this).load(R.mipmap.icon_find).into(imgTabMain);
                Glide.with(this).load(R.mipmap.icon_mine_checked).into(imgTabMine);

                txtTabMain.setTextColor(getResources().getColor(R.color.txt_uncheck));
                txtTabStore.setTextColor(getResources().getColor(R.color.txt_uncheck));
                txtTabMine.setTextColor(getResources().getColor(R.color.black));
                break;

            default:
                break;
        }
    }
}
