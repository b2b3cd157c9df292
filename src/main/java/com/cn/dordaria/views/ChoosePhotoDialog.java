/*
 * A dialog anchored to the bottom of the screen offers take-photo, album and cancel buttons. Each
 * button first dismisses the dialog. Take-photo and album then call the matching CallBackListener
 * method, and cancel only closes the dialog.
 */
package com.cn.dordaria.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.cn.dordaria.R;

/**
 * 类描述:选择头像来源的底部对话框(拍照、相册、取消)
 */

public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {

    private CallBackListener listener;

    public ChoosePhotoDialog(Context context, CallBackListener listener) {
        super(context, R.style.MyDialogStyle);
        this.listener = listener;
        setContentView(R.layout.dialog_choose_photo);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Bottom gravity with a MATCH_PARENT width stretches the dialog across the screen's lower
        // edge, and its height wraps the layout.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
        findViewById(R.id.btn_photo_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so a listener that opens a camera or
        // gallery screen finds it already closed. The cancel button matches neither branch and
        // only closes.
        dismiss();
        if (v.getId() == R.id.btn_take_photo) {
            listener.clickTackPhoto();
        } else if (v.getId() == R.id.btn_album) {
            listener.clickLocation();
        }
    }

    public interface CallBackListener {
        void clickTackPhoto();      //拍照

        void clickLocation();       //相册
    }
}
