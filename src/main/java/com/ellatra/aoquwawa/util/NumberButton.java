/*
 * Builds a horizontal row of three TextViews in code and keeps the counter's value in the middle
 * view's text, with no separate field. A click on either side view changes that text within 1 and
 * the buy maximum and then notifies the OnClickWhich listener, if one is set.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;

/**
 * A "- n +" counter between 1 and the buy maximum. The count is the text of its tv_num view, so
 * setting that text sets the count. The listener is told after each press.
 */
public class NumberButton extends LinearLayout implements View.OnClickListener {
    private TextView mSub, mNum, mAdd;
    /**
     * Unlimited until setBuyMax is called; lowering it leaves a count that is already above it
     * unchanged until the next press.
     */
    private int mBuyMax = Integer.MAX_VALUE;
    private OnClickWhich mOnClickWhich;

    public interface OnClickWhich {
        void addBtn();

        void subBtn();
    }

    public NumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSub = addText("-");
        mNum = addText("1");
        // Gives the middle view the id tv_num, so other code can find the count view by that id.
        mNum.setId(R.id.tv_num);
        mAdd = addText("+");
        mSub.setOnClickListener(this);
        mAdd.setOnClickListener(this);
    }

    private TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(16, 4, 16, 4);
        addView(textView);
        return textView;
    }

    public void setBuyMax(int buyMax) {
        mBuyMax = buyMax;
    }

    public void setOnClickWhichListener(OnClickWhich onClickWhich) {
        mOnClickWhich = onClickWhich;
    }

    public int getNumber() {
        // Parses the shown text, so text that is not a whole number makes this throw
        // NumberFormatException.
        return Integer.parseInt(mNum.getText().toString());
    }

    public void setNumber(int number) {
        mNum.setText(String.valueOf(number));
    }

    @Override
    public void onClick(View v) {
        if (v == mAdd) {
            // Capped at the maximum: with a max of 5, a count of 5 stays 5, and the listener is
            // still called.
            setNumber(Math.min(getNumber() + 1, mBuyMax));
            if (mOnClickWhich != null) {
                mOnClickWhich.addBtn();
            }
        } else {
            // Every click that is not on the plus view counts down, floored at 1: 3 becomes 2 and
            // 1 stays 1, yet the listener is told either way.
            setNumber(Math.max(getNumber() - 1, 1));
            if (mOnClickWhich != null) {
                mOnClickWhich.subBtn();
            }
        }
    }
}
