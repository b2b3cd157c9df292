/*
 * Shows a bottom-anchored dialog that sends a music or video link to WeChat, either to a chat or
 * to Moments. The constructor reads the saved WeChat open ID from preferences, and callers must
 * pass url, title, description and type through shareBean before the user taps, because onClick
 * reads those fields at tap time. onCreate sizes the window and wires the three buttons to
 * onClick. onClick picks the scene from the tapped icon and the message kind from shareType, then
 * builds a SendMessageToWX request with a bundled thumbnail, sends it through the app-wide API and
 * dismisses the dialog.
 */
package com.cn.dordaria.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.cn.dordaria.R;
import com.cn.dordaria.config.CusApp;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.Util;
import com.cn.dordaria.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

/**
 * 类描述:分享对话框
 */

public class ShareTypeDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Internal scene codes passed to shareVideo and shareMusic; there, only equality with
     * WECHAT_SESSION is tested, so any other value means Moments.
     */
    private final int WECHAT_SESSION = 0;           //会话中
    private final int WECHAT_TIMELINE = 1;          //朋友圈

    ImageView imgWechat;
    ImageView imgMoments;
    Button btn_cancel;
    /**
     * All null until shareBean runs; a null or empty shareType makes both share icons only close
     * the dialog.
     */
    private String url, title, comments, shareType;
    /**
     * Read once from the preferences key wxOpenID, which WXEntryActivity writes during login;
     * stays empty if nothing was stored.
     */
    private String userOpenId = "";

    /**
     * The open ID is captured here, so a login that finishes after construction is not seen by
     * this instance.
     */
    public ShareTypeDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        getUserOpenID(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are applied before the content view is inflated, so the dialog opens
        // already docked to the bottom at full width.
        setBlurEffect();
        init();
    }

    private void init() {
        setContentView(R.layout.item_share_dialog);
        setCanceledOnTouchOutside(true);

        imgWechat = findViewById(R.id.img_wechat);
        imgMoments = findViewById(R.id.img_moments);
        btn_cancel = findViewById(R.id.btn_cancel);

        imgWechat.setOnClickListener(this::onClick);
        imgMoments.setOnClickListener(this::onClick);
        btn_cancel.setOnClickListener(this::onClick);

    }

    private void setBlurEffect() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1f;
        // With FLAG_DIM_BEHIND added below, the screen behind is dimmed by 0.4 while alpha 1 keeps
        // the dialog itself fully opaque.
        params.dimAmount = 0.4f;
        params.gravity = Gravity.BOTTOM;
        // setLayout below then sets the width to MATCH_PARENT and the height to WRAP_CONTENT.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void getUserOpenID(Context context) {
        // SPUtils returns an Object, so the value is turned into a String; the "" default covers a
        // missing key.
        Object result = SPUtils.get(context, "wxOpenID", "");
        userOpenId = result.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_wechat:
                // The match ignores case, so "Music" or "VIDEO" both work; any other non-empty
                // type sends nothing.
                if (!TextUtils.isEmpty(shareType)) {
                    if ("music".equalsIgnoreCase(shareType)) {
                        shareMusic(WECHAT_SESSION);
                    } else if ("video".equalsIgnoreCase(shareType)) {
                        shareVideo(WECHAT_SESSION);
                    }
                }
                // Runs whether or not a share was sent, so an unknown type silently closes the
                // dialog.
                dismiss();
                break;
            case R.id.img_moments:
                LogUtil.d("KZYY", "wechat moments share");
                if (!TextUtils.isEmpty(shareType)) {
                    if ("music".equalsIgnoreCase(shareType)) {
                        shareMusic(WECHAT_TIMELINE);
                    } else if ("video".equalsIgnoreCase(shareType)) {
                        shareVideo(WECHAT_TIMELINE);
                    }
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    private void shareVideo(int scene) {
        LogUtil.d("KZYY", "wechat share");
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = comments;
        // The thumbnail is decoded from a bundled image through the application context on every
        // share and converted to bytes for thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(CusApp.context.getResources(), R.mipmap.wx_share_logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("video");
        req.message = msg;
        req.userOpenId = userOpenId;
        // Scene code 0 maps to a chat session; any other value maps to Moments.
        req.scene = scene == WECHAT_SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        CusApp.api.sendReq(req);
    }

    /**
     * 分享音乐
     */
    private void shareMusic(int scene) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = url;

        // Unlike shareVideo, the media object is set after construction, but the request ends up
        // with the same fields.
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = comments;
        Bitmap thumb = BitmapFactory.decodeResource(CusApp.context.getResources(), R.mipmap.wx_share_logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("music");
        req.message = msg;
        req.scene = scene == WECHAT_SESSION ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        req.userOpenId = userOpenId;
        CusApp.api.sendReq(req);
    }

    /**
     * 纯文本内容分享
     */
    private void shareTxt(){
        // Builds a fixed text message with the app logo and always targets Moments; it ignores the
        // url, title and comments set by shareBean.
        WXTextObject textObject = new WXTextObject();
        textObject.text = "文本数据";

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = "消息描述";
        msg.title = "分享标题";
        Bitmap thumb = BitmapFactory.decodeResource(CusApp.context.getResources(), R.mipmap.logo);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Utils.buildTransaction("text");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;        //0 会话   1 朋友圈
        CusApp.api.sendReq(req);
    }

    /**
     * Only stores the values; nothing is validated or sent until a share icon is tapped.
     */
    public void shareBean(String url, String title, String comments, String shareType) {
        LogUtil.d("KZYY", "share  url -->" + url + " \n\t title --> " + title + " \n\t comments --> " + comments);
        this.url = url;
        this.title = title;
        this.comments = comments;
        this.shareType = shareType;
    }

}
