/*
 * A confirmation dialog with a tip text and two buttons whose labels callers can replace after
 * construction. Either button dismisses the dialog and then passes the clicked view to the
 * listener's enterClick or cancelClick.
 */
package com.cn.dordaria.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cn.dordaria.R;

/**
 * 类描述:确认对话框(提示文字、确定、取消),按钮关闭对话框并回调
 */

public class EnterConfirmDialog extends Dialog {

    private TextView txt_tips;
    private Button btn_enter;
    private Button btn_cancel;

    /**
     * The listener is final because both anonymous click handlers capture it.
     */
    public EnterConfirmDialog(Context context, final OnDialogButtonClickListener listener) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_enter_confirm);
        txt_tips = findViewById(R.id.txt_tips);
        btn_enter = findViewById(R.id.btn_enter);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closed and may show another dialog or finish the screen.
                dismiss();
                listener.enterClick(v);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancelClick(v);
            }
        });
    }

    /**
     * These setters change the views in place, so they can be called before or after the dialog is
     * shown.
     */
    public void setTxt_tips(String tips) {
        txt_tips.setText(tips);
    }

    public void setBtn_enter(String text) {
        btn_enter.setText(text);
    }

    public void setBtn_cancel(String text) {
        btn_cancel.setText(text);
    }

    public interface OnDialogButtonClickListener {
        void enterClick(View v);

        void cancelClick(View v);
    }
}
