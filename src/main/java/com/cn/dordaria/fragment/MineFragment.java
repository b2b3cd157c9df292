/*
 * Shows the logged-in user's profile on the "mine" screen and offers cache clearing, an about
 * page, an account-revoke notice, login and logout. The user is stored as JSON under "login_user"
 * in SPUtils. onResume and onActivityResult both parse it again and pass the result to
 * updateUserInfo. updateUserInfo fills or clears the views, switches between the profile block and
 * the login prompt, and sends a local "imghead" broadcast. Cache clearing runs on a worker thread
 * and reports back through handler with message 500, so the cache label is written on the
 * handler's looper. Views are bound in onCreateView and unbound in onDestroy.
 */
package com.cn.dordaria.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cn.dordaria.R;
import com.cn.dordaria.activity.AboutUsActivity;
import com.cn.dordaria.activity.LoginActivity;
import com.cn.dordaria.activity.MainActivity;
import com.cn.dordaria.activity.UpdateInfoActivity;
import com.cn.dordaria.config.ParamConfig;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.utils.CacheDataManager;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.EnterConfirmDialog;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends Fragment {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.txt_username)
    TextView txtUsername;
    @BindView(R.id.img_wechat)
    ImageView imgWechat;
    @BindView(R.id.txt_edit)
    TextView txtEdit;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.img_gender)
    ImageView imgGender;
    @BindView(R.id.txt_tel)
    TextView txtTel;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txt_link_wechat)
    TextView txtLinkWechat;
    @BindView(R.id.txt_cache)
    TextView txtCache;
    @BindView(R.id.linear_clean_cache)
    LinearLayout linearCleanCache;
    @BindView(R.id.linear_about_us)
    LinearLayout linearAboutUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.relative_userinfo)
    RelativeLayout relativeUserinfo;
    @BindView(R.id.linear_user_info)
    LinearLayout linearUserInfo;
    @BindView(R.id.linear_revoke)
    LinearLayout linearRevoke;
    @BindView(R.id.txt_login)
    TextView txtLogin;
    /**
     * The binding handle from onCreateView, which onDestroy uses to clear the view fields.
     */
    private Unbinder butterKnife;

    /**
     * The handler is built on the looper of the thread that creates the fragment. cleanCache posts
     * message 500 to it from its worker thread, so getCacheSize, which writes txtCache, does not
     * run on that worker thread.
     */
    Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 500) {
                getCacheSize();
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine,container,false);
        butterKnife = ButterKnife.bind(this,view);
        // The label is filled once here; after this it is refreshed only by a cleanup that passes
        // the check in cleanCache.
        getCacheSize();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored JSON is parsed again on every resume, so changes saved by other screens
        // appear here. A missing entry falls back to the empty string, and a null parse result
        // puts the screen in the logged-out state.
        updateUserInfo(GsonUtils.fromJson(SPUtils.get(getActivity(),"login_user","").toString(),LoginUser.class));
    }

    private void getCacheSize() {
        try {
            // If measuring the cache fails, the error is logged and the label keeps its old text.
            String size = CacheDataManager.getTotalCacheSize(getActivity());
            txtCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("KZYY", "获取内存数据大小失败:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        butterKnife.unbind();
    }

    /**
     * Handles clicks from six views, which the binding routes here; the switch picks the action by
     * view id.
     */
    @OnClick({R.id.txt_login,R.id.linear_revoke, R.id.relative_userinfo, R.id.linear_clean_cache, R.id.linear_about_us, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_userinfo:
                LoginUser user = GsonUtils.fromJson(SPUtils.get(getActivity(),"login_user","").toString(),LoginUser.class);
                // The edit screen opens only when a stored user parses to non-null. It uses
                // request code 201, and onActivityResult reloads the profile when that screen
                // returns RESULT_OK.
                if(user == null)return;
                startActivityForResult(new Intent(getActivity(),UpdateInfoActivity.class),201);
                break;
            case R.id.linear_revoke:
                ToastUtil.showToast(getActivity(),"请电话联系客服人员进行账号注销，联系电话：10000000000");
                break;
            case R.id.linear_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.linear_clean_cache:
                // Confirming starts cleanCache on a new thread, so clearing never blocks the UI
                // thread. Cancelling does nothing.
                final EnterConfirmDialog dialog = new EnterConfirmDialog(getActivity(), new EnterConfirmDialog.OnDialogButtonClickListener() {
                    @Override
                    public void enterClick(View v) {
                        new Thread(new cleanCache()).start();
                    }

                    @Override
                    public void cancelClick(View v) {
                    }
                });
                dialog.show();
                dialog.setTxt_tips("清除缓存提示!");
                break;
            case R.id.btn_logout:
                // The button's label acts as the login state. updateUserInfo sets it to "退出登录"
                // (log out) for a non-null user and "登录" (log in) otherwise, so both labels must
                // stay in step with the strings compared here.
                if (btnLogout.getText().toString().equals("退出登录")) {
                    final EnterConfirmDialog dialog1 = new EnterConfirmDialog(getActivity(), new EnterConfirmDialog.OnDialogButtonClickListener() {
                        @Override
                        public void enterClick(View v) {
                            // Removes the stored user, resets the views, then calls resume on the
                            // host. The cast needs the host to be MainActivity, or it throws
                            // ClassCastException.
                            SPUtils.remove(getActivity(),"login_user");
                            btnLogout.setText("登录");
                            updateUserInfo(null);

                            MainActivity activity = (MainActivity) getActivity();
                            activity.resume();
                        }

                        @Override
                        public void cancelClick(View v) {
                        }
                    });
                    dialog1.show();
                    dialog1.setTxt_tips("确定要退出登录么?");
                    dialog1.setBtn_enter("退出登录");
                } else if (btnLogout.getText().toString().equals("登录")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("from_page", "mineFragment");
                    startActivityForResult(intent,202);
                }
                break;
            case R.id.txt_login:
                // The login prompt starts the same login request (code 202, from_page
                // "mineFragment") as the button's 登录 branch.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("from_page", "mineFragment");
                startActivityForResult(intent,202);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so RESULT_OK from either the edit screen (201) or login
        // (202) reloads the stored user. Any other result leaves the views unchanged.
        if(resultCode == Activity.RESULT_OK){
            String json = SPUtils.get(getActivity(), "login_user", "").toString();
            LoginUser user = GsonUtils.fromJson(json,LoginUser.class);
            updateUserInfo(user);
        }
    }

    /**
     * Runs on a worker thread. It clears the cache, waits 500 ms, then measures again, and posts
     * message 500 only if the new size text starts with "0". A result such as "0.5M" therefore
     * refreshes the label, while one starting with any other digit leaves the old size shown.
     */
    class cleanCache implements Runnable {

        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(getActivity());
                Thread.sleep(500);
                String cacheSize = CacheDataManager.getTotalCacheSize(getActivity());
                if (cacheSize.startsWith("0")) {
                    handler.sendEmptyMessage(500);
                }
            } catch (Exception e) {
                // Any failure, including an interrupted sleep, is logged, and nothing is posted.
                e.printStackTrace();
                LogUtil.e("KZYY", "清理内存发生错误:" + e.getMessage());
            }
        }
    }

    /**
     * A null user shows the logged-out state. For the head image, the user's getHeadBase64 value
     * appended to the image URL comes first, then ParamConfig.WX_HEAD_IMGPATH. If both are empty,
     * no load is made, imgHead keeps its previous picture, and headPath stays "".
     */
    private void updateUserInfo(LoginUser user) {
        String headPath = "";
        String username = "";
        if(user != null){
            if(!TextUtils.isEmpty(user.getHeadBase64())){
                // headPath holds the same address given to Glide, so broadcast receivers get the
                // image that was loaded here.
                headPath = "https://www.images.example/image/" + user.getHeadBase64();
                Glide.with(getActivity()).load("https://www.images.example/image/" + user.getHeadBase64())
                        .apply(new RequestOptions().error(R.mipmap.default_head).placeholder(R.mipmap.default_head)).into(imgHead);
            }else if(!TextUtils.isEmpty(ParamConfig.WX_HEAD_IMGPATH)){
                headPath = ParamConfig.WX_HEAD_IMGPATH;
                Glide.with(getActivity()).load(ParamConfig.WX_HEAD_IMGPATH)
                        .apply(new RequestOptions().error(R.mipmap.default_head).placeholder(R.mipmap.default_head)).into(imgHead);
            }

            // An empty user name is shown and broadcast as the fixed fallback "空中英语".
            if (TextUtils.isEmpty(user.getUserName())){
                username = "空中英语";
            }else {
                username = user.getUserName();
            }
            txtUsername.setText(username);
            txtAddress.setText(user.getUserAddress());
            txtEmail.setText(user.getUserEmail());
            txtLinkWechat.setText(user.getWeChatNo());
            txtTel.setText(user.getUserPhone());

            // A sex value of "男" or "1" shows the nan icon; any other value, null included, shows
            // nv.
            if ("男".equals(user.getUserSex())
                    || "1".equals(user.getUserSex())) {
                Glide.with(getActivity()).load(R.mipmap.nan).into(imgGender);
            } else {
                Glide.with(getActivity()).load(R.mipmap.nv).into(imgGender);
            }

            // These settings mark the logged-in state: profile shown, login prompt hidden, and the
            // button labelled 退出登录, which onViewClicked reads to choose logout.
            linearUserInfo.setVisibility(View.VISIBLE);
            txtLogin.setVisibility(View.GONE);
            btnLogout.setText("退出登录");
            btnLogout.setVisibility(View.VISIBLE);
        }else{
            // Logged out: the button gets the label 登录 but is hidden, and the text fields and
            // icons are reset to their defaults.
            btnLogout.setText("登录");
            btnLogout.setVisibility(View.GONE);
            txtUsername.setText("");
            txtAddress.setText("");
            txtEmail.setText("");
            txtLinkWechat.setText("");
            txtTel.setText("");
            Glide.with(getActivity()).load(R.mipmap.nan).into(imgGender);
            Glide.with(getActivity()).load(R.mipmap.default_head).into(imgHead);

            linearUserInfo.setVisibility(View.GONE);
            txtLogin.setVisibility(View.VISIBLE);
        }
        // Sent in both branches. When logged out, imgPath and username are both "", so receivers
        // reset their head and name too.
        LogUtil.d("KZYY", "发送"+" 刷新UI 广播");
        Intent intent = new Intent("imghead");
        intent.putExtra("imgPath",headPath);
        intent.putExtra("username",username);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
