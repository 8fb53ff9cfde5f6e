/*
 * Shows share progress read from UserSaveDate: the ad-share count over its total and the
 * invitation count over its total, plus a stored share text. Both share buttons open one
 * OpenShareDialog, built on the first tap and reused after that. When the stored adtime equals
 * adalltime, the share-circle button is hidden. setData lets a caller refresh the ad counts after
 * a share without rebuilding the dialog.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.UserSaveDate;

/**
 * Description:游戏分享弹窗
 */

public class GameShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView mTvContent;
    private TextView mTvShareCoins;
    private TextView mTvShareCoins_qian;
    private TextView mTvShareCoins1;
    private TextView mTvShareCoins1_qian;
    OpenShareDialog openShareDialog;
    public GameShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gameshare);
        mTvContent = findViewById(R.id.dialog_tv_content);
        mTvShareCoins1 = findViewById(R.id.dialog_tv_sharecoins1);
        mTvShareCoins1_qian = findViewById(R.id.dialog_tv_sharecoins1_qian);
        mTvShareCoins = findViewById(R.id.dialog_tv_sharecoins);
        mTvShareCoins_qian = findViewById(R.id.dialog_tv_sharecoins_qian);
        // The total is prefixed with a slash and the current count sits in a separate view, so
        // together the two views read like 3/5.
        mTvShareCoins.setText("/"+UserSaveDate.getSaveDate().getDate("adalltime"));
        mTvShareCoins_qian.setText(UserSaveDate.getSaveDate().getDate("adtime")+"");

        mTvShareCoins1.setText("/"+UserSaveDate.getSaveDate().getDate("incitorallcnt"));
        mTvShareCoins1_qian.setText(UserSaveDate.getSaveDate().getDate("invitorcnt"));

        mTvContent.setText(UserSaveDate.getSaveDate().getDate("sharecontent")+"");

        findViewById(R.id.dialog_iv_share).setOnClickListener(this);
        findViewById(R.id.dialog_iv_sharecircle).setOnClickListener(this);
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //分享次数达到总次数时隐藏朋友圈分享按钮
        if (UserSaveDate.getSaveDate().getDate("adtime").equals(UserSaveDate.getSaveDate().getDate("adalltime")))
            findViewById(R.id.dialog_iv_sharecircle).setVisibility(View.GONE);

    }
    /**
     * Refreshes only the two ad-count views; the invitation counts and the share-circle button's
     * visibility stay as onCreate set them. Call it only after onCreate, because the views are
     * looked up there.
     */
    public void setData() {
        mTvShareCoins.setText("/"+UserSaveDate.getSaveDate().getDate("adalltime"));
        mTvShareCoins_qian.setText(UserSaveDate.getSaveDate().getDate("adtime")+"");
    }


    @Override
    public void onClick(View v) {
        if (openShareDialog == null) {
            openShareDialog = new OpenShareDialog(mContext, R.style.dialog_bottom_to_center);
        }
        openShareDialog.show();
    }

}
