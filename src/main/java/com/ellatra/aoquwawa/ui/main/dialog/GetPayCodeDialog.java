/*
 * Shows a payment amount and turns the given code URL into a scannable code image, with a close
 * button that dismisses the dialog. Both values come from the constructor and are applied once in
 * onCreate.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.ellatra.aoquwawa.R;

public class GetPayCodeDialog extends Dialog {
    private String mCodeUrl;
    private String mMoney;

    public GetPayCodeDialog(@NonNull Context context, int themeResId,String codeurl,String money ) {
        super(context, themeResId);
        mCodeUrl = codeurl;
        mMoney = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paycode);
        TextView mTvmoney = findViewById(R.id.dialog_tv_money);
        mTvmoney.setText(mMoney);
        ImageView imageView =findViewById(R.id.dialog_iv_code);
        // The code bitmap is always 400 by 400 pixels whatever the view size, and null is passed
        // as the fourth argument.
        imageView.setImageBitmap(CodeUtils.createImage(mCodeUrl,400,400,null));
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
