/*
 * Shows an image and a close button. Tapping the image schedules a RechargeDialog to appear 200 ms
 * later and dismisses this dialog, while close only dismisses. Both paths go through dismiss,
 * which calls the registered listener without a null check, so a listener must be set first.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.ellatra.aoquwawa.R;

public class FirstRechargeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView mIvClose;

    public FirstRechargeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_firstrecharge);
        findViewById(R.id.dialog_iv_image).setOnClickListener(this);
        mIvClose = findViewById(R.id.dialog_iv_close);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mOnDismissCallbackClickListener.onDismissCall();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_iv_image:
                // The recharge dialog is built now but shown from a Runnable posted on the close
                // view, so it opens only after this dialog's own dismiss has run.
                final RechargeDialog rechargeDialog =new RechargeDialog(mContext,R.style.dialog_bottom_to_center,7);
                mIvClose.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rechargeDialog.show();
                    }
                },200);
                dismiss();
                break;
            case R.id.dialog_iv_close:
                dismiss();
                break;
        }
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener clickListener) {
        mOnDismissCallbackClickListener = clickListener;
    }
    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    public interface onDismissCallbackClickListener {
        void onDismissCall();
    }
}
