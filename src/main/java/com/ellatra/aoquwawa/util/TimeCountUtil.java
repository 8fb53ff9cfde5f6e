/*
 * A CountDownTimer bound to one TextView: the constructor saves the view's text, each tick
 * disables the view and shows the whole seconds left, and onFinish restores the text and enables
 * it. Nothing happens until the caller calls start.
 */
package com.ellatra.aoquwawa.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Verification-code countdown: the view is disabled and shows the seconds left, then is enabled
 * again with its original text.
 */
public class TimeCountUtil extends CountDownTimer {
    private TextView mView;
    private CharSequence mText;

    public TimeCountUtil(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Integer division floors the seconds: 59,400 ms left shows 59s.
        mView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
