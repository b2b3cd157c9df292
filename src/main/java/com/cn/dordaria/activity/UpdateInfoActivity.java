/*
 * Implements a profile-editing screen. It fills the form from the user cached under "login_user"
 * in SPUtils and lets the user change gender, region, avatar and WeChat binding. Region choices
 * come from an assets JSON file, which is parsed on a background thread that mHandler starts;
 * isLoaded gates the picker until that parse finishes. Saving and unbinding post JSON on worker
 * threads, and their OkHttp callbacks forward the raw body to handler. handler then updates the
 * cached user and finishes with RESULT_OK.
 */
package com.cn.dordaria.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cn.dordaria.R;
import com.cn.dordaria.config.CusApp;
import com.cn.dordaria.config.ParamConfig;
import com.cn.dordaria.entries.JsonBean;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.entries.WxUserInfo;
import com.cn.dordaria.listener.WxCallBack;
import com.cn.dordaria.utils.GetJsonDataUtil;
import com.cn.dordaria.utils.GetPhotoFromPhotoAlbum;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.ImageUtils;
import com.cn.dordaria.utils.LoadingDialog;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ProUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.ChoosePhotoDialog;
import com.cn.dordaria.views.EnterConfirmDialog;
import com.cn.dordaria.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing WxCallBack lets WXEntryActivity hand the WeChat authorization result back through
 * LoginSuccess once setWxCallBack(this) has registered this activity.
 */
public class UpdateInfoActivity extends BaseActivity implements WxCallBack {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_name)
    EditText txtName;
    @BindView(R.id.txt_gender)
    TextView txtGender;
    @BindView(R.id.txt_account)
    EditText txtAccount;
    @BindView(R.id.txt_tel)
    EditText txtTel;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_email)
    EditText txtEmail;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * Holds the local path of a newly chosen avatar, and stays empty while the avatar is
     * unchanged; saveInfo base64-encodes whatever path is stored here.
     */
    private String headImgPath = "";
    /**
     * Static, and set in onCreate to a "head" subdirectory of LogUtil.getFilePath; TakePicture
     * creates its capture files inside it, so onCreate must run first.
     */
    private static String PHOTO_PATH = "";
    /**
     * This code and the next one tell onActivityResult whether the result came from the gallery or
     * the camera.
     */
    private static final int REQUEST_CODE_IMAGE_LOCAL = 11;
    private static final int REQUEST_CODE_IMAGE_CAMERA = 12;
    /**
     * The camera's target file; on Android N and above onActivityResult reads the captured image
     * path from it.
     */
    private File headFile = null;
    /**
     * The output Uri given to the camera; below Android N its encoded path is used as the captured
     * image path.
     */
    private Uri uri;

    /**
     * These three lists run in parallel, indexed by province and then city. options2Items.get(i)
     * holds the city names of province i, and options3Items.get(i).get(j) holds the areas of city
     * j. A province with two cities gives options2Items.get(i) size 2 and options3Items.get(i) two
     * area lists.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * mHandler uses these codes to run the region-data load: start the parse, mark it done, or
     * report a parse error.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set only by MSG_LOAD_SUCCESS; until then taps on the address field are ignored.
     */
    private boolean isLoaded = false;
    /**
     * Non-null once the parse thread has been created, so a repeated MSG_LOAD_DATA does not start
     * a second parse.
     */
    private Thread thread;
    /**
     * Filled from the cached user or from LoginSuccess. saveInfo sends it, and it is the fallback
     * openid when the save response carries none.
     */
    String wechatOpenID = "";
    /**
     * Created in saveInfo, and closed by handler cases 0 and 1 or directly when the email check
     * fails.
     */
    Dialog loadingDialog;

    /**
     * The single-choice gender dialog indexes this array; saveInfo sends 1 for "男" and 2 for any
     * other text.
     */
    private String[] sexArray = {"男", "女"};
    @BindView(R.id.txt_link_wechat)
    TextView txtLinkWechat;
    /**
     * Built during construction on the main thread, so it processes network results on the UI
     * thread. what 0 is a network failure, 1 a save response and 2 an unbind response, and msg.obj
     * holds the raw response body as a string.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both saveInfo and unBindWechat send 0 from onFailure, so a network failure
                    // on either path shows this same toast.
                    LoadingDialog.closeDialog(loadingDialog);
                    ToastUtil.showToast(UpdateInfoActivity.this, "保存失败");
                    break;
                case 1:
                    try {
                        LoadingDialog.closeDialog(loadingDialog);
                        // A code of "0" means success; for "1" the server message is shown as-is,
                        // and any other code gets a failure prefix.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getString("code").equals("0")) {
                            // The current cached user is merged with the response. It starts from
                            // a new LoginUser when the cache yields null, and it is only rewritten
                            // when the response's "data" parses to a non-null user.
                            LoginUser loginUser = GsonUtils.fromJson(SPUtils.get(UpdateInfoActivity.this, "login_user", "").toString(), LoginUser.class);
                            if (loginUser == null) {
                                loginUser = new LoginUser();
                            }
                            LoginUser tempUser = GsonUtils.fromJson(jsonObject.getString("data"), LoginUser.class);
                            if(tempUser!=null){
                                // Head image, user name and WeChat number take the server value
                                // when it is non-empty; otherwise the cached one is kept. For
                                // example, a response userName of "" leaves the cached name in
                                // place.
                                loginUser.setHeadBase64(TextUtils.isEmpty(tempUser.getHeadBase64())?loginUser.getHeadBase64():tempUser.getHeadBase64());
                                // Address, email, phone and sex are taken from the form fields,
                                // not from the response.
                                loginUser.setUserAddress(txtAddress.getText().toString().trim());
                                loginUser.setUserEmail(txtEmail.getText().toString().trim());
                                loginUser.setUserName(TextUtils.isEmpty(tempUser.getUserName())?loginUser.getUserName():tempUser.getUserName());
                                loginUser.setUserPhone(txtTel.getText().toString().trim());
                                loginUser.setUserSex(txtGender.getText().toString().trim());
                                loginUser.setWeChatNo(TextUtils.isEmpty(tempUser.getWeChatNo())?loginUser.getWeChatNo():tempUser.getWeChatNo());
                                // The fallback here is the wechatOpenID field, which may hold a
                                // fresh openid from LoginSuccess, not the cached value.
                                loginUser.setWeChatOpenId(TextUtils.isEmpty(tempUser.getWeChatOpenId())?wechatOpenID:tempUser.getWeChatOpenId());
                                SPUtils.put(UpdateInfoActivity.this, "login_user", GsonUtils.toJson(loginUser));
                            }
                            ToastUtil.showToast(UpdateInfoActivity.this, "修改成功");
                            // RESULT_OK tells the caller the profile changed.
                            UpdateInfoActivity.this.setResult(RESULT_OK);
                            finish();
                        } else if (jsonObject.getString("code").equals("1")) {
                            ToastUtil.showErrorToast(UpdateInfoActivity.this, jsonObject.getString("message"));
                        } else {
                            ToastUtil.showErrorToast(UpdateInfoActivity.this, "修改失败 " + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("KZYY", "updateUserInfo: " + e.getMessage());
                        ToastUtil.showErrorToast(UpdateInfoActivity.this, "修改失败");
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // On success the WeChat number and openid are cleared both on screen and
                        // in the cached user. The separate wxOpenID and wxOpenNickName keys are
                        // also removed before the screen finishes.
                        if ("0".equals(jsonObject.getString("code"))) {
                            ToastUtil.showToast(UpdateInfoActivity.this, "解绑成功");
                            txtLinkWechat.setText("");
                            LoginUser loginUser = GsonUtils.fromJson(SPUtils.get(UpdateInfoActivity.this, "login_user", "").toString(), LoginUser.class);
                            if (loginUser == null) {
                                loginUser = new LoginUser();
                            }
                            loginUser.setWeChatNo("");
                            loginUser.setWeChatOpenId("");
                            SPUtils.put(UpdateInfoActivity.this, "login_user", GsonUtils.toJson(loginUser));
                            SPUtils.remove(UpdateInfoActivity.this, "wxOpenID");
                            SPUtils.remove(UpdateInfoActivity.this, "wxOpenNickName");
                            UpdateInfoActivity.this.setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showErrorToast(UpdateInfoActivity.this, "解绑失败:" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("KZYY", "updateUserInfo: 解绑微信-->" + e.getMessage());
                        ToastUtil.showErrorToast(UpdateInfoActivity.this, "解绑失败");
                    }
                    break;
            }
        }
    };
    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the constructing
     * thread, here the main thread; it drives only the region-data load.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Reached after initJsonData has filled all three option lists.
                    isLoaded = true;
                    break;

                // parseData sends this on a parse error and it does nothing here. initJsonData
                // still continues and sends MSG_LOAD_SUCCESS with whatever entries parsed before
                // the error.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updat_info);
        ButterKnife.bind(this);
        // The head directory is created here so that TakePicture can create files in it later.
        PHOTO_PATH = LogUtil.getFilePath(this) + File.separator + "head";
        File file = new File(PHOTO_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Starting the parse at creation gives it time to finish before the user taps the address
        // field.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.txt_address, R.id.txt_back, R.id.btn_save, R.id.img_head, R.id.txt_gender, R.id.txt_link_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_address:
                // A tap that arrives before the data has loaded is dropped without any message.
                if (isLoaded) showPickerView();
                break;
            case R.id.txt_back:
                // Back also returns RESULT_OK, even when nothing was saved.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_save:
                saveInfo();
                break;
            case R.id.img_head:
                ChoosePhotoDialog choosePhotoDialog = new ChoosePhotoDialog(this, new ChoosePhotoDialog.CallBackListener() {
                    @Override
                    public void clickTackPhoto() {
                        TakePicture();
                    }

                    @Override
                    public void clickLocation() {
                        PickPicture();
                    }
                });
                choosePhotoDialog.show();
                break;
            case R.id.txt_gender:
                AlertDialog.Builder listDialog =
                        new AlertDialog.Builder(this);
                // The dialog always preselects index 0, whatever gender is currently shown.
                listDialog.setSingleChoiceItems(sexArray, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        txtGender.setText(sexArray[which]);
                        dialog.dismiss();
                    }
                });
                listDialog.show();
                break;
            case R.id.txt_link_wechat:
                // Non-empty WeChat text counts as bound, so the tap offers to unbind; otherwise it
                // starts WeChat authorization.
                if (!TextUtils.isEmpty(txtLinkWechat.getText().toString().trim())) {
                    EnterConfirmDialog dialog = new EnterConfirmDialog(this, new EnterConfirmDialog.OnDialogButtonClickListener() {
                        @Override
                        public void enterClick(View view) {
                            unBindWechat();
                        }

                        @Override
                        public void cancelClick(View view) {

                        }
                    });
                    dialog.show();
                    dialog.setBtn_enter("确认解绑");
                    dialog.setBtn_cancel("取消解绑");
                    dialog.setTxt_tips("确认要解除吗？");
                } else if (!CusApp.api.isWXAppInstalled()) {//判断微信是否安装
                    ToastUtil.showToast(this, "您还未安装微信客户端");
                } else {
                    // The callback is registered before sendReq so the authorization result can
                    // reach LoginSuccess; IS_UPDATE_USERINFO is a flag shared through ParamConfig.
                    WXEntryActivity.setWxCallBack(this); //设置回调
                    ParamConfig.IS_UPDATE_USERINFO = true;
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    CusApp.api.sendReq(req);
                }
                break;
        }
    }

    @Override
    public void LoginSuccess(Object result) {
        // The result is cast to WxUserInfo, and a null result changes nothing. Only the field and
        // the label are updated; nothing is stored until Save is tapped.
        WxUserInfo wxUserInfo = (WxUserInfo) result;
        if (wxUserInfo != null) {
            wechatOpenID = wxUserInfo.getOpenid();
            txtLinkWechat.setText(wxUserInfo.getNickname());
        }
    }

    /*
     * 获取用户信息
     * */
    private void getUserInfo() {
        LoginUser loginUser = GsonUtils.fromJson(SPUtils.get(this, "login_user", "").toString(), LoginUser.class);
        if (loginUser != null) {
            txtName.setText(loginUser.getUserName());
            // Gender is normalized for display: "男" or "1" shows "男", and anything else, including
            // "2" or null, shows "女".
            txtGender.setText("男".equals(loginUser.getUserSex()) || "1".equals(loginUser.getUserSex()) ? "男" : "女");
            txtTel.setText(loginUser.getUserPhone());
            txtAddress.setText(loginUser.getUserAddress());
            txtEmail.setText(loginUser.getUserEmail());
            txtLinkWechat.setText(loginUser.getWeChatNo());
            wechatOpenID = loginUser.getWeChatOpenId();
            // headImgPath is still empty when onCreate calls this, so the cached head value is
            // loaded by appending it to the server image URL.
            if (TextUtils.isEmpty(headImgPath)) {
                Glide.with(this)
                        .load("https://www.app-server.example/image/" + loginUser.getHeadBase64())
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_head)
                                .error(R.mipmap.default_head))
                        .into(imgHead);
            } else {
                Glide.with(this)
                        .load(headImgPath)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.default_head)
                                .error(R.mipmap.default_head))
                        .into(imgHead);
            }
        }

    }

    /*
     * 保存信息
     * */
    private void saveInfo() {
        // The loading dialog appears before validation, so the invalid-email path has to close it
        // itself.
        loadingDialog = LoadingDialog.createLoadingDialog(this,"");
        String username = txtName.getText().toString().trim();
        String gender = txtGender.getText().toString().trim();
        String phone = txtTel.getText().toString().trim();
        String email = txtEmail.getText().toString().trim();
        // An empty email is allowed; only a non-empty one must pass ProUtils.isEmail.
        if (!TextUtils.isEmpty(email) && !ProUtils.isEmail(email)) {
            LoadingDialog.closeDialog(loadingDialog);
            ToastUtil.showErrorToast(this, "邮箱格式不正确");
            return;
        }
        String address = txtAddress.getText().toString().trim();
        // All form values and the base64 avatar are read on the UI thread before the worker
        // starts, and the worker captures them as locals.
        String headBase64 = ImageUtils.imageToBase64(headImgPath);
        String wechatNo = txtLinkWechat.getText().toString().trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userPhone", phone);
                    jsonObject.put("headBase64", TextUtils.isEmpty(headBase64) ? "" : headBase64);
                    jsonObject.put("userName", TextUtils.isEmpty(username) ? "" : username);
                    // The server receives sex as a number: 1 for "男" and 2 otherwise.
                    jsonObject.put("userSex", gender.equals("男") ? 1 : 2);
                    jsonObject.put("userEmail", TextUtils.isEmpty(email) ? "" : email);
                    jsonObject.put("userAddress", TextUtils.isEmpty(address) ? "" : address);
                    jsonObject.put("weChatNo", TextUtils.isEmpty(wechatNo) ? "" : wechatNo);
                    jsonObject.put("weChatOpenId", !TextUtils.isEmpty(wechatOpenID) ? wechatOpenID : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // OkHttp calls these callbacks off the UI thread, so the result is handed to
                // handler to update the views.
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/user/editAppInfo", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "updateUserInfo : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once into a string, which becomes msg.obj for handler
                        // case 1.
                        String result = response.body().string();
                        LogUtil.d("KZYY", "updateUserInfo: " + result);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /*
     * 删除绑定微信
     * */
    private void unBindWechat() {
        // The unbind request names the user only by the phone number currently in the form.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userPhone", txtTel.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/user/relieveWeChat", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        LogUtil.d("KZYY", "解绑微信: " + result);
                        Message message = new Message();
                        message.what = 2;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /**
     * 相册选择照片
     */
    private void PickPicture() {
        // The chosen image's Uri comes back to onActivityResult under REQUEST_CODE_IMAGE_LOCAL.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE_LOCAL);
    }

    /**
     * 调用拍照的方法
     */
    public void TakePicture() {
        try {
            // A millisecond timestamp name gives each capture its own file in PHOTO_PATH.
            String s = System.currentTimeMillis() + ".png";
            headFile = new File(PHOTO_PATH + File.separator + s);
            if (!headFile.exists()) {
                headFile.createNewFile();
            }
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.cn.dordaria.fileprovider", headFile);
                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(headFile);
            }
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(openCameraIntent, REQUEST_CODE_IMAGE_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves headImgPath and the preview unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_LOCAL:
                Uri uri1 = data.getData();
                String imagePath = GetPhotoFromPhotoAlbum.getRealPathFromUri(this, uri1);
                LogUtil.d("KZYY", "选择相册中的图片路径:" + imagePath);
                updateHeadImg(imagePath);
                break;

            case REQUEST_CODE_IMAGE_CAMERA:
                String cameraPath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On N and above the camera wrote into headFile, so its path string is used
                    // instead of the content Uri.
                    cameraPath = "" + headFile;
                } else {
                    cameraPath = uri.getEncodedPath();
                }
                LogUtil.d("KZYY", "拍照返回路径:" + cameraPath);
                updateHeadImg(cameraPath);
                break;
        }
    }

    /*
     * 更新头像
     * */
    private void updateHeadImg(String headImgPath) {
        // Storing the path lets saveInfo encode this image on the next save.
        this.headImgPath = headImgPath;
        Glide.with(this)
                .load(headImgPath)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head))
                .into(imgHead);
    }

    /*
     * 弹框选择地区
     * */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "") +
                        (options2Items.size() > 0
                                && options2Items.get(options1).size() > 0 ?
                                options2Items.get(options1).get(options2) : "") +
                        (options2Items.size() > 0
                                && options3Items.get(options1).size() > 0
                                && options3Items.get(options1).get(options2).size() > 0 ?
                                options3Items.get(options1).get(options2).get(options3) : "");
                txtAddress.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Passing all three lists makes the picker cascade: choosing a province limits its cities,
        // and a city limits its areas.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /*
     * 从json文件取数据
     * */
    private void initJsonData() {//解析数据
        // Runs on the thread started by mHandler, reading province.json from assets.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // Level one is replaced outright, while levels two and three are appended to, which keeps
        // their indices aligned with jsonBean.
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份

            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // Each city adds its name to level two and a copy of its area list to level three, so
            // index j matches in both.
            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市

                String cityName = jsonBean.get(i).getCityList().get(j).getName();
                CityList.add(cityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Completion is signalled through mHandler so that isLoaded is set on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is parsed with Gson on its own. On an exception, the entries parsed so
     * far are still returned after MSG_LOAD_FAILED is sent.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending mHandler messages so none are handled after the activity is destroyed.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
    }
}
