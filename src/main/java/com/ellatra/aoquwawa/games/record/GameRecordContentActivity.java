/*
 * Shows one game record passed in through intent extras (name, status, time, image, record_id) and
 * lets the user file an appeal about it. initView fills the views and disables both appeal buttons
 * when the status is not "0" or when Common.getTime2 of the time exceeds 7. An enabled button
 * opens a feedback dialog. Its OK button sends the typed text and the button's type to
 * GameRecordContentPresenter.appealDoll. The outcome arrives as onappealDollSuccess or onFail and
 * is shown as a toast.
 */
package com.ellatra.aoquwawa.games.record;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appUtil.DateUtil;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.games.mvp.contract.GameRecordContentContract;
import com.ellatra.aoquwawa.games.mvp.presenter.GameRecordContentPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.Date;

public class GameRecordContentActivity extends BaseActivity implements View.OnClickListener, GameRecordContentContract.View {

    private TextView mtvName, mtvStatus, mtvTime;
    private ImageView mivShopImage;
    private GameRecordContentPresenter mPresent;
    private AlertDialog mAlerdialog;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_gamerecordcontent;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.zhuaquxiangqing));
        mPresent = new GameRecordContentPresenter(this);
        mtvName = findViewById(R.id.tv_name);
        mtvStatus = findViewById(R.id.tv_status);
        mtvTime = findViewById(R.id.tv_time);
        mivShopImage = findViewById(R.id.iv_image);

        mtvName.setText(getIntent().getStringExtra("name"));
        // Only the exact string "0" counts as not caught; every other status shows the caught
        // text.
        mtvStatus.setText(getIntent().getStringExtra("status").equals("0")?getResources().getString(R.string.meizhuadao):getResources().getString(R.string.zhuadaowawa));
        // A null time shows the placeholder. Otherwise the value must parse as a long of
        // milliseconds.
        mtvTime.setText(getIntent().getStringExtra("time")==null?"某时某刻":DateUtil.getDateFormat(new Date(Long.parseLong(getIntent().getStringExtra("time"))),0));
        Common.glide(mivShopImage,getIntent().getStringExtra("image"));
        findViewById(R.id.tv_refoun_money_1).setOnClickListener(this);
        findViewById(R.id.tv_refoun_money_2).setOnClickListener(this);
        // Appeals stay available only for records that were not caught; the buttons are disabled
        // and greyed.
        if (!getIntent().getStringExtra("status").equals("0")){
            findViewById(R.id.tv_refoun_money_1).setEnabled(false);
            findViewById(R.id.tv_refoun_money_2).setEnabled(false);
            findViewById(R.id.tv_refoun_money_1).setBackground(getResources().getDrawable(R.drawable.shape_gray_20dpbox_ghj));
            findViewById(R.id.tv_refoun_money_2).setBackground(getResources().getDrawable(R.drawable.shape_gray_20dpbox_ghj));
        }

        // This check is separate from the status check, so either condition alone disables and
        // greys both buttons.
        if (7<Common.getTime2(getIntent().getStringExtra("time"))){
            findViewById(R.id.tv_refoun_money_1).setEnabled(false);
            findViewById(R.id.tv_refoun_money_2).setEnabled(false);
            findViewById(R.id.tv_refoun_money_1).setBackground(getResources().getDrawable(R.drawable.shape_gray_20dpbox_ghj));
            findViewById(R.id.tv_refoun_money_2).setBackground(getResources().getDrawable(R.drawable.shape_gray_20dpbox_ghj));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClick(View view) {
        // Both buttons open the same dialog and differ only in the type passed on: "1" or "2".
        switch (view.getId()) {
            case R.id.tv_refoun_money_1:
                //申诉1
                showSuggestDialog("1");
                Log.e("appeal",UserSaveDate.getSaveDate().getDate("account")+"----"+getIntent().getStringExtra("record_id"));
                break;
            case R.id.tv_refoun_money_2:
               showSuggestDialog("2");
                break;
            default:
                break;
        }
    }

    @Override
    public void onappealDollSuccess(String msg) {
        showToast(getResources().getString(R.string.shensuok));
    }


    @Override
    public void onFail(String msg) {
        showToast(getResources().getString(R.string.shensuerror));

    }

    //显示反馈弹框

    private void showSuggestDialog(String type) {
        // A new dialog is built on each tap, and mAlerdialog always refers to the latest one.
        mAlerdialog = new AlertDialog.Builder(this)
                .setView(R.layout.dialog_feedback)
                .create();
        mAlerdialog.show();
        // Looked up after show(), because the dialog installs its custom view only once it is
        // shown.
        EditText mEtContent = mAlerdialog.findViewById(R.id.dialog_et_content);
        mAlerdialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text shows a prompt and keeps the dialog open; nothing is sent.
                if (mEtContent.getText().toString().isEmpty()) {
                    showToast(getResources().getString(R.string.shurufankui));
                } else {
                    // The dialog closes right after the request is queued, without waiting for the
                    // presenter's result.
                    mPresent.appealDoll(UserSaveDate.getSaveDate().getDate("account"),getIntent().getStringExtra("record_id"), type, mEtContent.getText().toString());
                    mAlerdialog.dismiss();
                }
            }
        });
    }
}
