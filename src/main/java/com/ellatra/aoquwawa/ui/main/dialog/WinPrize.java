/*
 * Shows a prize-tier dialog for tier 1, 2 or 3. The tier selects both the list entry whose image
 * is loaded and the background drawn behind it. The confirm button closes the dialog. The share
 * button opens an OpenShareDialog and then closes this one.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.WinPrizeBean;
import com.ellatra.aoquwawa.util.WidgetController;

import java.util.List;

public class WinPrize extends Dialog implements View.OnClickListener {
    private ImageView mIvShare, mIvConfirm, mIvImage;
    private LinearLayout mLayout;
    private int mPrize;
    private Context mContext;
    List<WinPrizeBean.DataBean> winPrizeBeans;

    public WinPrize(@NonNull Context context, int themeResId, int prize, List<WinPrizeBean.DataBean> winPrizeBeans) {
        super(context, themeResId);
        this.mContext = context;
        this.winPrizeBeans = winPrizeBeans;
        this.mPrize = prize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_winprize);
        mLayout = findViewById(R.id.dialog_ll_yout);
        mIvShare = findViewById(R.id.dialog_iv_share);
        mIvConfirm = findViewById(R.id.dialog_iv_confirm);
        mIvImage = findViewById(R.id.dialog_iv_image);
        ViewGroup.LayoutParams params = mIvImage.getLayoutParams();
        // Both sides use the same factor, so the image is square. For example, if
        // WidgetController.getWidth returns 600 for mLayout, both sides become (int) 309.0 = 309.
        params.width = (int) (WidgetController.getWidth(mLayout) * 0.515);
        params.height = (int) (WidgetController.getWidth(mLayout) * 0.515);
        mIvImage.setLayoutParams(params);
        mIvShare.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        showPrize(mPrize);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_iv_share:
                // A new OpenShareDialog is created on every share tap. It is shown before this
                // dialog closes.
                OpenShareDialog shareDialog = new OpenShareDialog(mContext, R.style.dialog_bottom_to_center_fullscreen);
                shareDialog.show();
                dismiss();
                break;
            case R.id.dialog_iv_confirm:
                dismiss();
                break;
        }
    }

    public void showPrize(int mPrize) {
        // Tier n loads the image of list entry n - 1, so the list needs at least n entries. Any
        // other value leaves the image empty and the background unchanged.
        switch (mPrize) {
            case 1:
                Common.glide(mIvImage, winPrizeBeans.get(0).getImg());
                mLayout.setBackgroundResource(R.mipmap.win_prize_1);
                break;
            case 2:
                Common.glide(mIvImage, winPrizeBeans.get(1).getImg());
                mLayout.setBackgroundResource(R.mipmap.win_prize_2);
                break;
            case 3:
                Common.glide(mIvImage, winPrizeBeans.get(2).getImg());
                mLayout.setBackgroundResource(R.mipmap.win_prize_3);
                break;
        }
    }

}
