/*
 * Shows a dialog whose one clickable image opens NewWelfareActivity and then closes the dialog.
 * Every dismissal, from that click or from any other caller of dismiss, is reported to the
 * listener registered through setOnDismissCallbackClickListener.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.NewWelfareActivity;

public class NewWelfareDialog extends Dialog {
    private Context mContext;
    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    public NewWelfareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newwelfare);
        findViewById(R.id.dialog_iv_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started from the stored context before dismiss runs, so the
                // dismiss listener fires after the new screen has been requested.
                mContext.startActivity(new Intent(mContext, NewWelfareActivity.class));
                dismiss();
            }
        });
    }

    /**
     * The listener is called without a null check, so setOnDismissCallbackClickListener must be
     * called before the dialog can be dismissed by any path.
     */
    public void dismiss() {
        super.dismiss();
        mOnDismissCallbackClickListener.onDismissCall();
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener onDismissCallbackClickListener) {
        this.mOnDismissCallbackClickListener = onDismissCallbackClickListener;
    }

    public interface onDismissCallbackClickListener {
        void onDismissCall();
    }
}
