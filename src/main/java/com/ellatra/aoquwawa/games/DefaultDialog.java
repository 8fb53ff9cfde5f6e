/*
 * Two-button confirmation dialog whose message and button labels come from the constructor and
 * fill the dialog_logout layout in onCreate. Both constructors cast the context to
 * WawaGameActivity, so the dialog has to be opened from that activity. The left button only closes
 * the dialog. The right one closes it and finishes the hosting activity, and when type is "1" it
 * first launches a fresh WawaGameActivity built from the stored room bean.
 */
package com.ellatra.aoquwawa.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.GameRoomBean;

public class DefaultDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button mBtnNegative;
    private Button mBtnPositive;
    private TextView mTvContent;
    private String content;
    private String leftmsg;
    private String rightmsg;
    private WawaGameActivity activity;
    private String type;
    /**
     * Set only by the seven-argument constructor; getOtherRoom reads it, so a dialog whose type is
     * "1" has to be built with that constructor.
     */
    private GameRoomBean gameRoomBean;


    public DefaultDialog(@NonNull Context context, int themeResId, String type, String content, String leftmsg, String rightmsg) {
        super(context, themeResId);
        this.type = type;
        this.content = content;
        mContext = context;
        this.leftmsg = leftmsg;
        this.rightmsg = rightmsg;
        // Throws ClassCastException when the context is any other activity or not an activity at
        // all.
        activity = (WawaGameActivity) context;
    }

    public DefaultDialog(@NonNull Context context, int themeResId, String type, String content, String leftmsg, String rightmsg, GameRoomBean gameRoomBean) {
        super(context, themeResId);
        this.type = type;
        this.content = content;
        mContext = context;
        this.leftmsg = leftmsg;
        this.rightmsg = rightmsg;
        this.gameRoomBean = gameRoomBean;
        activity = (WawaGameActivity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout);
        mTvContent = findViewById(R.id.message);
        mBtnNegative = findViewById(R.id.negativeButton);
        mBtnPositive = findViewById(R.id.positiveButton);
        mTvContent.setText(content);
        mBtnPositive.setText(rightmsg);
        mBtnNegative.setText(leftmsg);

        mBtnNegative.setOnClickListener(this);
        mBtnPositive.setOnClickListener(this);
    }

    /**
     * Loads anim_game_lottery, sets it to repeat without end, and restarts it on the same view
     * from onAnimationEnd if it ever stops.
     */
    private void anim(View view) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_game_lottery);
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.negativeButton:
                dismiss();

                break;
            case R.id.positiveButton:
                // The new room activity is started before this one finishes, so the user ends up
                // in the new room and the current game screen is closed behind it.
                if ("1".equals(type)) {
                    getOtherRoom();
                }
                dismiss();
                activity.finish();
                break;
            default:
                break;
        }
    }

    private void getOtherRoom() {
        // Packs the room bean into extras. good_id and lucky become strings by concatenating an
        // empty string, and ball becomes a string under "boll". The price goes in twice: as a
        // string under "pirce" and in the type getPrice returns under "priceValue".
        Intent intent = new Intent(mContext, WawaGameActivity.class);
        intent.putExtra("mac_add", gameRoomBean.getMac_addr());
        intent.putExtra("mac_id", gameRoomBean.getMac_id());
        intent.putExtra("good_id", gameRoomBean.getGood_id() + "");//商品id
        intent.putExtra("mac_no", gameRoomBean.getMac_no());
        intent.putExtra("name", gameRoomBean.getName());
        intent.putExtra("img", gameRoomBean.getImg());
        intent.putExtra("url1", gameRoomBean.getRd_url1());
        intent.putExtra("url2", gameRoomBean.getRd_url2());
        intent.putExtra("state", gameRoomBean.getState());
        intent.putExtra("msg", gameRoomBean.getMsg());
        intent.putExtra("pirce", String.valueOf(gameRoomBean.getPrice()));
        intent.putExtra("classify", gameRoomBean.getClassify());
        intent.putExtra("priceValue", gameRoomBean.getPrice());
        intent.putExtra("boll", String.valueOf(gameRoomBean.getBall()));
        intent.putExtra("lucky", gameRoomBean.getLucky() + "");
        mContext.startActivity(intent);
    }
}
