/*
 * Shows the first three prizes from the given list as an animated overlay at the top of the
 * screen, then closes itself. onCreate sizes the layouts from the screen and from the frame
 * images, loads each prize image and name, and starts the entry animations. A chain of two delayed
 * posts then plays the exit animations after 3 s and dismisses 1.5 s later.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.WinPrizeBean;
import com.ellatra.aoquwawa.util.WidgetController;

import java.util.List;

public class PrizeDisplayDialog extends Dialog {
    private Context mContext;
    private ImageView mIvImage1;
    private TextView mTvName1;
    private ImageView mIvCenter1;
    private ImageView mIvImage2;
    private TextView mTvName2;
    private ImageView mIvCenter2;
    private ImageView mIvImage3;
    private TextView mTvName3;
    private ImageView mIvCenter3;

    /**
     * Must hold at least three entries, because onCreate reads indexes 0, 1 and 2 and a shorter
     * list throws IndexOutOfBoundsException. Entries past the third are ignored.
     */
    private List<WinPrizeBean.DataBean> winPrizeBean;
    private RelativeLayout mRlayout0;
    private RelativeLayout mRlayout;
    private RelativeLayout mRlCenter1;
    private RelativeLayout mRlCenter2;
    private RelativeLayout mRlCenter3;

    public PrizeDisplayDialog(@NonNull Context context, @StyleRes int themeResId, List<WinPrizeBean.DataBean> winPrizeBean) {
        super(context, themeResId);
        this.mContext = context;
        this.winPrizeBean = winPrizeBean;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Top gravity plus the screen-wide width set below anchors the window across the top edge.
        getWindow().setGravity(Gravity.TOP);
        setContentView(R.layout.dialog_prizedisplay);
        WindowManager windowManager = getWindow().getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
        p.width = d.getWidth(); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效

        mRlayout0 = findViewById(R.id.dialog_rl_layout0);
        mRlayout = findViewById(R.id.dialog_rl_layout);
        mRlCenter1 = findViewById(R.id.dialog_rl_layout1);
        mIvImage1 = findViewById(R.id.dialog_iv_image1);
        mTvName1 = findViewById(R.id.dialog_tv_name1);
        mIvCenter1 = findViewById(R.id.dialog_iv_center1);

        mRlCenter2 = findViewById(R.id.dialog_rl_layout2);
        mIvImage2 = findViewById(R.id.dialog_iv_image2);
        mTvName2 = findViewById(R.id.dialog_tv_name2);
        mIvCenter2 = findViewById(R.id.dialog_iv_center2);

        mRlCenter3 = findViewById(R.id.dialog_rl_layout3);
        mIvImage3 = findViewById(R.id.dialog_iv_image3);
        mTvName3 = findViewById(R.id.dialog_tv_name3);
        mIvCenter3 = findViewById(R.id.dialog_iv_center3);

        // The outer area takes the full screen width and 80% of the screen height, truncated to
        // int. On a 1080x1920 screen that is 1080x1536, and the inner layout below gets 1080x960.
        WidgetController.setViewSize(mRlayout0, Common.getScreenWidth(mContext), (int) (Common.getScreenHeight(mContext) * 0.8));
        WidgetController.setViewSize(mRlayout, Common.getScreenWidth(mContext), Common.getScreenHeight(mContext) / 2);
        // Each center container is given the size that WidgetController reports for its frame
        // image, so the prize image fits inside that frame.
        WidgetController.setViewSize(mRlCenter1, WidgetController.getWidth(mIvCenter1), WidgetController.getHeight(mIvCenter1));
        WidgetController.setViewSize(mRlCenter2, WidgetController.getWidth(mIvCenter2), WidgetController.getHeight(mIvCenter2));
        WidgetController.setViewSize(mRlCenter3, WidgetController.getWidth(mIvCenter3), WidgetController.getHeight(mIvCenter3));

        // The first prize image is inset by 34 in width and 36 in height from its frame, and the
        // other two by 10 each. With a 200x200 frame, the first image becomes 166x164 and the
        // others 190x190.
        WidgetController.setViewSize(mIvImage1, WidgetController.getWidth(mIvCenter1) -34, WidgetController.getHeight(mIvCenter1) -36);
        WidgetController.setViewSize(mIvImage2, WidgetController.getWidth(mIvCenter2) -10, WidgetController.getHeight(mIvCenter2) -10);
        WidgetController.setViewSize(mIvImage3, WidgetController.getWidth(mIvCenter3) -10, WidgetController.getHeight(mIvCenter3) -10);

        // Both entry animations start at once: dialog_rl_layout moves in from the bottom and
        // dialog_rl_layout4 from the top.
        Animator animator = AnimatorInflater.loadAnimator(mContext, R.animator.set_bottom_to_center);
        animator.setTarget(findViewById(R.id.dialog_rl_layout));
        animator.start();
        Animator animator2 = AnimatorInflater.loadAnimator(mContext, R.animator.set_top_to_center);
        animator2.setTarget(findViewById(R.id.dialog_rl_layout4));
        animator2.start();

        // Images and names are filled in after the animations start. Each name is prefixed with
        // the string resource for its rank.
        Common.glide(mIvImage1, winPrizeBean.get(0).getImg());
        Common.glide(mIvImage2, winPrizeBean.get(1).getImg());
        Common.glide(mIvImage3, winPrizeBean.get(2).getImg());
        mTvName1.setText(mContext.getString(R.string.oneprize) + winPrizeBean.get(0).getName());
        mTvName2.setText(mContext.getString(R.string.twoprize) + winPrizeBean.get(1).getName());
        mTvName3.setText(mContext.getString(R.string.threeprize) + winPrizeBean.get(2).getName());

        // 3s后销毁 播放反转动画
        mRlayout0.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after onCreate on mRlayout0's queue and plays the exit animations
                // on the same two layouts that entered.
                Animator animator = AnimatorInflater.loadAnimator(mContext, R.animator.set_exit_top);
                animator.setTarget(findViewById(R.id.dialog_rl_layout));
                animator.start();
                Animator animator2 = AnimatorInflater.loadAnimator(mContext, R.animator.set_exit_bottom);
                animator2.setTarget(findViewById(R.id.dialog_rl_layout4));
                animator2.start();

                mRlayout0.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fires 1500 ms after the exit animations start, so the dialog closes
                        // about 4.5 s after onCreate.
                        dismiss();
                    }
                }, 1500);
            }
        }, 3000);

    }

    /**
     * Reached automatically by the second delayed post, or earlier if a caller dismisses the
     * dialog directly.
     */
    public void dismiss() {
        super.dismiss();
    }
}
