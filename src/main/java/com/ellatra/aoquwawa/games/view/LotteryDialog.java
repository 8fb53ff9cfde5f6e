/*
 * Shows the result of a round as a score or coin amount, with buttons to close the dialog or open
 * the score shop. onCreate does all the work. It loads an animated background, picks coin or score
 * wording and icon from classify, fills the texts, wires the two buttons, and starts a repeating
 * animation on the message and both buttons. Values arrive only through the constructor, and
 * onCreate runs once, so new numbers need a new dialog.
 */
package com.ellatra.aoquwawa.games.view;

import android.annotation.TargetApi;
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
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.mydoll.ScoreShopActivity;

public class LotteryDialog extends Dialog {
    private Context mContext;
    /**
     * Total score text, shown only when classify selects score wording.
     */
    private String userScore;
    private String score;
    private ImageView mIvBg;
    private ImageView mIvScore;
    private ImageView mIvSure;
    /**
     * 13 or 16 selects coin wording and icon; any other value selects score wording.
     */
    private int classify;

    public LotteryDialog(@NonNull Context context, int themeResId, String score, String userScore,int classify) {
        super(context, themeResId);
        this.score = score;
        this.userScore = userScore;
        mContext = context;
        this.classify=classify;
    }

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gamescore);
        mIvBg = findViewById(R.id.dialog_iv_bg);
        // Loads the hdk drawable as an animated GIF into the background.
        Glide.with(mContext).load(R.mipmap.hdk).asGif().into(mIvBg);
        TextView tv_score = findViewById(R.id.dialog_tv_score);
        TextView tv_content = findViewById(R.id.dialog_tv_content);
        TextView tv_allcontent = findViewById(R.id.dialog_tv_allcontent);
        ImageView imageView=findViewById(R.id.item_iv_image);
        tv_score.setText(score);
        imageView.setImageResource(13==classify||16==classify?R.mipmap.lotty_jinbi:R.mipmap.lotty_jife);
        // Example: score "5" with classify 13 gives a congratulation text for 5 coins. Only the
        // exact string "0" switches the opening to a regret text, so "00" would still read as a
        // win.
        tv_content.setText(("0".equals(score)?"很遗憾":"恭喜")+"你获得" + score+(13==classify||16==classify?"金币":"积分"));
        // For coin classifies the total line is empty; otherwise it is a fixed label followed by
        // userScore.
        tv_allcontent.setText(13==classify||16==classify?"":"总积分" + userScore);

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
                // Opens the score shop from the dialog's context, then closes the dialog.
                mContext.startActivity(new Intent(mContext, ScoreShopActivity.class));
                dismiss();
            }
        });
        anim(tv_content);
        anim(mIvScore);
        anim(mIvSure);
    }

    /**
     * The end listener also restarts the same animation, so the view keeps moving either way.
     */
    private void anim(final View view) {
        // Each call loads its own Animation instance, so the three views animate independently.
        final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_game_lottery);
        // The repeat count set here overrides whatever the anim resource declares.
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
        //动画结束后重新开始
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
