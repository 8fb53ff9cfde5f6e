/*
 * Shows a loading dialog with a continuously rotating image. The rotation is loaded with a linear
 * interpolator in onCreate, and onStart and startAnim restart it, so it runs again each time the
 * dialog is shown.
 */
package com.ellatra.aoquwawa.games.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ellatra.aoquwawa.R;

public class SettlementDialog extends Dialog {

    private ImageView mIvJiazai;
    private Context mContext;
    private Animation animation;

    public SettlementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settlement);
        mIvJiazai = findViewById(R.id.iv_jiazai);
         animation= AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        // onStart follows onCreate on the first show and starts the same animation again, which
        // restarts it from the beginning.
        mIvJiazai.startAnimation(animation);
    }

    /**
     * mIvJiazai is assigned only in onCreate, so this needs the dialog to have been created first.
     */
    public void startAnim(){
        if(animation==null){
            // A load made here gets the resource's own interpolator, not the linear one that
            // onCreate sets.
            animation= AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
        }
        mIvJiazai.startAnimation(animation);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(animation==null){
            animation= AnimationUtils.loadAnimation(mContext,R.anim.rotate_anim);
        }
        mIvJiazai.startAnimation(animation);
    }
}
