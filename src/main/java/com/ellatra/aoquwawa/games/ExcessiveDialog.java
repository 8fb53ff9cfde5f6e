/*
 * Dialog that shows an image, loaded through Common.glide from the img string, together with a
 * name label, and keeps the image moving with anim_game_excessive from the moment onCreate runs.
 * It has no buttons or listeners of its own, so closing it is left to whoever holds the instance.
 */
package com.ellatra.aoquwawa.games;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;

public class ExcessiveDialog extends Dialog {

    private ImageView mIvBg;
    private String img;
    private String name;
    private Context mContext;

    public ExcessiveDialog(@NonNull Context context, int themeResId,String img,String name) {
        super(context, themeResId);
        this.img = img;
        this.name = name;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_excessive);

        mIvBg = findViewById(R.id.dialog_iv_bg);
        Common.glide(mIvBg,img);
        TextView tvName = findViewById(R.id.dialog_tv_name);
        tvName.setText(name);

        // The animation starts as soon as the view is created, so it is running before the dialog
        // is first seen.
        anim(mIvBg);
    }

    /**
     * The repeat count is set to infinite, and onAnimationEnd also restarts the same view, so the
     * image keeps animating even if the run ends.
     */
    private void anim(View view) {

        Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.anim_game_excessive);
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
