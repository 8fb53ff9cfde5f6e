/*
 * Shows a two-button message dialog built from the dialog_logout layout. The message and both
 * button labels are given to the constructor and only applied to the views in onCreate.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;

public class MyappDialog extends Dialog implements View.OnClickListener {
    private TextView mTvMessage;
    private Button mBtnLeft;
    private Button mBtnRight;
    private String msg ="";
    private String left ="";
    private String right ="";

    /**
     * The three strings are kept until onCreate, and no setter changes them later, so they must be
     * final by the time the dialog is shown.
     */
    public MyappDialog(@NonNull Context context, @StyleRes int themeResId, String msg,String left,String right) {
        super(context, themeResId);
        this.msg = msg;
        this.left = left;
        this.right =right;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        mTvMessage = findViewById(R.id.message);
        mBtnLeft = findViewById(R.id.negativeButton);
        mBtnRight = findViewById(R.id.positiveButton);
        mTvMessage.setText(msg);
        mBtnRight.setText(right);
        mBtnLeft.setText(left);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
