/*
 * Builds the dialog in onCreate from its layout and the text given to the constructor, and points
 * both buttons at onClick. Every close goes through the overridden dismiss, which first closes the
 * dialog and then calls the registered callback. That callback is called without a null check, so
 * a listener has to be set through setOnDismissCallbackClickListener before the dialog can be
 * dismissed.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;

/**
 * Shows mContent; confirm and close both dismiss, and every dismiss fires the dismiss callback.
 */
public class FirstLoginDialog extends Dialog implements View.OnClickListener {
    private String mContent;

    public FirstLoginDialog(@NonNull Context context, int themeResId, String content) {
        super(context, themeResId);
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_firstlogin);
        TextView textView = findViewById(R.id.dialog_tv_content);
        textView.setText(mContent);
        findViewById(R.id.dialog_iv_confirm).setOnClickListener(this);
        findViewById(R.id.dialog_iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so the callback sees the dialog already closed.
        mOnDismissCallbackClickListener.onDismissCall();
    }

    public void setOnDismissCallbackClickListener(onDismissCallbackClickListener clickListener) {
        mOnDismissCallbackClickListener = clickListener;
    }
    private onDismissCallbackClickListener mOnDismissCallbackClickListener;

    /**
     * A single no-argument callback, called once for each dismiss call.
     */
    public interface onDismissCallbackClickListener {
        void onDismissCall();
    }
}
