/*
 * Shows the prize result after a play: the images and names of the first two entries of
 * winPrizeBean, laid out by the luck flag. Flag 0 shows only the second entry on the ordinary
 * background. Flag 1 shows both entries joined by the add icon on the lucky background. "Try
 * again" posts a PlayGameSubscribe for the machine id on the default EventBus and closes the
 * dialog. "Share" shows one OpenShareDialog that is kept across taps and given the current share
 * URL.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appUtil.PlayGameSubscribe;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.WinPrizeBean;
import com.ellatra.aoquwawa.util.WidgetController;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WinProductDialog extends Dialog implements View.OnClickListener {
    private ImageView mIvPrizeBg;
    private RelativeLayout mRlCenter1, mRlCenter2;
    private ImageView mIvImage1, mIvImage2, mIvCenter1, mIvCenter2;
    private TextView mTvName1, mTvName2, mTvName3;
    private int mLuckPrize;
    private List<WinPrizeBean.DataBean> winPrizeBean;
    private Context mContext;
    private String mac_id, mShareUrl = "";
    OpenShareDialog shareDialog;

    public WinProductDialog(@NonNull Context context, int themeResId, List<WinPrizeBean.DataBean> winPrizeBean,
                            int luckprize, String mac_id, String share_url) {
        super(context, themeResId);
        this.mLuckPrize = luckprize;
        this.winPrizeBean = winPrizeBean;
        this.mContext = context;
        this.mac_id = mac_id;
        this.mShareUrl = share_url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_winproduct);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window is widened to the full display width before the views are looked up and
        // sized.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        mIvPrizeBg = findViewById(R.id.dialog_iv_prize);
        mRlCenter1 = findViewById(R.id.dialog_rl_layout1);
        mIvImage1 = findViewById(R.id.dialog_iv_image1);
        mTvName1 = findViewById(R.id.dialog_tv_name1);
        mIvCenter1 = findViewById(R.id.dialog_iv_center1);
        mRlCenter2 = findViewById(R.id.dialog_rl_layout2);
        mIvImage2 = findViewById(R.id.dialog_iv_image2);
        mTvName2 = findViewById(R.id.dialog_tv_name2);
        mIvCenter2 = findViewById(R.id.dialog_iv_center2);
        mTvName3 = findViewById(R.id.dialog_tv_name3);
        // This must run after every findViewById above, because showPrize sizes and fills those
        // views.
        showPrize(mLuckPrize, mShareUrl);
        findViewById(R.id.dialog_iv_close).setOnClickListener(this);
        findViewById(R.id.dialog_iv_tryagin).setOnClickListener(this);
        findViewById(R.id.dialog_iv_share).setOnClickListener(this);
    }

    public void showPrize(int mPrize, String share_url) {
        // Keeping the URL in mShareUrl means a later share tap uses the value from the most recent
        // showPrize call.
        mShareUrl = share_url;
        WidgetController.setViewSize(mRlCenter1, WidgetController.getWidth(mIvCenter1),
                WidgetController.getHeight(mIvCenter1));
        WidgetController.setViewSize(mRlCenter2, WidgetController.getWidth(mIvCenter2),
                WidgetController.getHeight(mIvCenter2));
        // Each inner image is 10 smaller than its frame on both sides. For example, a 200 x 180
        // center image gives a 190 x 180 frame and a 190 x 170 image.
        WidgetController.setViewSize(mIvImage1, WidgetController.getWidth(mIvCenter1) - 10,
                WidgetController.getHeight(mIvCenter1) - 10);
        WidgetController.setViewSize(mIvImage2, WidgetController.getWidth(mIvCenter2) - 10,
                WidgetController.getHeight(mIvCenter2) - 10);
        Common.glide(mIvImage1, winPrizeBean.get(0).getImg());
        Common.glide(mIvImage2, winPrizeBean.get(1).getImg());
        mTvName1.setText(winPrizeBean.get(0).getName());
        mTvName2.setText(winPrizeBean.get(1).getName());
        // mTvName2 and mTvName3 both show the second entry's name. Only one of them is visible for
        // each flag value.
        mTvName3.setText(winPrizeBean.get(1).getName());
        switch (mPrize) {
            // Flag 0 hides the first entry's frame, the add icon and the two paired names, leaving
            // only mTvName3.
            case 0:
                mRlCenter1.setVisibility(View.GONE);
                findViewById(R.id.dialog_iv_add).setVisibility(View.GONE);
                mTvName1.setVisibility(View.GONE);
                mTvName2.setVisibility(View.GONE);
                mTvName3.setVisibility(View.VISIBLE);
                mIvPrizeBg.setImageResource(R.mipmap.ge_product_ordinary_bg);
                break;
            case 1:
                // Flag 1 reverses each visibility set for flag 0, so calling showPrize again with
                // a different flag switches the layout fully. Any other flag keeps whatever
                // visibility the views already had.
                mRlCenter1.setVisibility(View.VISIBLE);
                findViewById(R.id.dialog_iv_add).setVisibility(View.VISIBLE);
                mTvName1.setVisibility(View.VISIBLE);
                mTvName2.setVisibility(View.VISIBLE);
                mTvName3.setVisibility(View.GONE);
                mIvPrizeBg.setImageResource(R.mipmap.ge_product_luck_bg);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_iv_close:
                this.dismiss();
                break;
            case R.id.dialog_iv_tryagin:
                // A null mac_id is replaced with a fixed id before posting. The event's other two
                // arguments are always 0 and an empty string.
                EventBus.getDefault().post(new PlayGameSubscribe(mac_id == null ? "123" : mac_id, 0, ""));
                dismiss();
                break;
            case R.id.dialog_iv_share:
                // The share dialog is created once per WinProductDialog. Later taps only pass it
                // the current URL through updataShareUrl before showing it again.
                if (shareDialog == null) {
                    shareDialog = new OpenShareDialog(mContext, R.style.dialog_bottom_to_center, mShareUrl);
                } else {
                    shareDialog.updataShareUrl(mShareUrl);
                }
                shareDialog.show();
                dismiss();
                break;
        }
    }
}
