/*
 * Asks after an exchange whether to open the order list or the card bag. Status 0 shows the parcel
 * image and leads to MyOrderActivity; any other value shows the card image and leads to
 * MycardbagActivity. The status is fixed in the constructor and read when the dialog is created.
 */
package com.ellatra.aoquwawa.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.my.MycardbagActivity;
import com.ellatra.aoquwawa.user.myorder.MyOrderActivity;

public class ExchangeSuccessDialog extends Dialog {
    private ImageView mIvimage;
    private TextView mTvContent;
    private int status;//0 跳转我的订单，其他跳转我的卡包
    /**
     * Kept so the target screen is started from the caller's context rather than from the dialog.
     */
    private Context mContext;

    public ExchangeSuccessDialog(@NonNull Context context, int themeResId,int status) {
        super(context, themeResId);
        this.status=status;
        mContext=context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchangesuccess);
        mIvimage=findViewById(R.id.dialog_iv_status);
        mTvContent = findViewById(R.id.dialog_tv_content);
        mTvContent.setText(status==0?"是否去我的订单":"是否去我的卡包");
        mIvimage.setImageResource(status==0?R.mipmap.parcel:R.mipmap.aoqu_my_card);
        // Tapping the message text itself starts the chosen screen and then dismisses the dialog.
        // The confirm view only dismisses, so confirming means staying put.
        mTvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              mContext.startActivity(new Intent(mContext,status==0? MyOrderActivity.class :MycardbagActivity.class));
              dismiss();
            }
        });
        findViewById(R.id.dialog_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          ExchangeSuccessDialog.this.dismiss();
            }
        });



    }
}
