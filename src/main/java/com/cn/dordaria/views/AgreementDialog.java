package com.cn.dordaria.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.activity.AgreementActivity;

/**
 * 类描述:用户协议和隐私政策对话框,同意框勾选后"同意"才关闭对话框
 */

public class AgreementDialog extends Dialog {

    private CheckBox checkAgreement;

    public AgreementDialog(final Context context, final OnDialogButtonClickListener listener) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        checkAgreement = findViewById(R.id.check_agreement);
        TextView txtContent = findViewById(R.id.txt_agreement_content);
        String xieyi = "《用户协议》";
        String yinsi = "《隐私政策》";
        String content = "欢迎使用本应用！请您在使用前仔细阅读" + xieyi + "和" + yinsi
                + "，了解我们如何收集、使用和保护您的个人信息。同意后方可使用本应用的服务。";
        SpannableString span = new SpannableString(content);
        int start = content.indexOf(xieyi);
        span.setSpan(new AgreementSpan(context, "xieyi"), start, start + xieyi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = content.indexOf(yinsi);
        span.setSpan(new AgreementSpan(context, "yinsi"), start, start + yinsi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtContent.setText(span);
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_agreement_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean agreed = checkAgreement.isChecked();
                if (agreed) {
                    dismiss();
                }
                listener.enterClick(v, agreed);
            }
        });
        findViewById(R.id.btn_agreement_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.cancelClick(v);
            }
        });
    }

    /**
     * 协议链接:打开AgreementActivity,type为"xieyi"或"yinsi"
     */
    private static class AgreementSpan extends ClickableSpan {
        private final Context context;
        private final String type;

        AgreementSpan(Context context, String type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, AgreementActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    public interface OnDialogButtonClickListener {
        void enterClick(View v, boolean agreed);

        void cancelClick(View v);
    }
}
