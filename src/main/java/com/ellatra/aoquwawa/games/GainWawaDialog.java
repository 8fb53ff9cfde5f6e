/*
 * Dialog that shows two text lines, an image loaded from the image string through Common.glide and
 * a GIF background. A confirm button closes it, and a score button opens ScoreShopActivity before
 * closing. The second text line and both buttons pulse with anim_game_lottery; onCreate starts
 * each of them and anim keeps them looping.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.mydoll.ScoreShopActivity;

public class GainWawaDialog extends Dialog {

    private ImageView mIvBg,mIvGainWawa,mIvSure,mIvScore;
    private String content;
    private String content2;
    private Context mContext;
    private String image;

    public GainWawaDialog(@NonNull Context context, int themeResId, String content, String content2, String image) {
        super(context, themeResId);
        this.content = content;
        this.content2 = content2;
        mContext = context;
        this.image = image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gainwawa);

        mIvBg = findViewById(R.id.dialog_iv_bg);
        // The background is a GIF resource, so asGif makes Glide play its frames instead of
        // showing a single still picture.
        Glide.with(mContext).load(R.mipmap.hdk).asGif().into(mIvBg);
        TextView tv_content = findViewById(R.id.dialog_tv_content);
        TextView tv_allcontent = findViewById(R.id.dialog_tv_allcontent);
        tv_content.setText(content);
        tv_allcontent.setText(content2);

        mIvGainWawa = findViewById(R.id.dialog_iv_image);
        mIvSure = findViewById(R.id.dialog_iv_confirm);
        mIvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mIvScore = findViewById(R.id.dialog_iv_score);
        mIvScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launches the score shop from the context given to the constructor, then closes
                // the dialog so it does not remain over the screen.
                mContext.startActivity(new Intent(mContext, ScoreShopActivity.class));
                dismiss();
            }
        });

        Common.glide(mIvGainWawa, image);

        // Each call loads its own Animation object, so the text and the two buttons animate
        // independently of one another.
        anim(tv_allcontent);
        anim(mIvScore);
        anim(mIvSure);
    }
    /**
     * Sets the repeat count to infinite and restarts the same view from onAnimationEnd, so the
     * pulsing keeps going for as long as the dialog is up.
     */
    private void anim(View view) {

        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.anim_game_lottery);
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
}
