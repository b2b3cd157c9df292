package com.cn.dordaria.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cn.dordaria.R;

/**
 * A shown, non-cancelable progress dialog with a message.
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.txt_loading_msg)).setText(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
