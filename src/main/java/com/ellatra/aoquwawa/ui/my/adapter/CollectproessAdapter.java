/*
 * Binds collect-progress items to rows of a list. Each row shows the item image, its name and
 * "have/need" counts, then animates a seek bar from zero to the held count over one second. The
 * bar's range and target are both scaled by 1000 so the animation has fine steps.
 */
package com.ellatra.aoquwawa.ui.my.adapter;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.my.bean.CollectprogressBean;
import com.ellatra.aoquwawa.util.MySeekBar;

import java.util.List;

/**
 * 凑齐
 */
public class CollectproessAdapter extends BaseQuickAdapter<CollectprogressBean,BaseViewHolder> {
    public CollectproessAdapter(List<CollectprogressBean> data) {
        // Each row inflates item_collectprogress and is filled by convert for its position.
        super(R.layout.item_collectprogress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectprogressBean item) {
        ImageView imageView = helper.getView(R.id.item_iv_image);
        MySeekBar seekBar = helper.getView(R.id.item_sb_seekbar);
        Common.glide(imageView,item.getImg());
        // The max is need times 1000; for need 5 the bar runs 0 to 5000, and the animator below
        // aims at hasCount times 1000.
        helper.setText(R.id.item_tv_name,item.getName())
                .setText(R.id.item_tv_num,item.getHasCount()+"/")
                .setText(R.id.item_tv_allnum,""+item.getNeed())
                .setMax(R.id.item_sb_seekbar,item.getNeed()*1000);
        //加载动画
        ValueAnimator va = ValueAnimator.ofInt(0,item.getHasCount()*1000);
        // A fresh animator is built on every bind, so a rebound row replays the fill from zero in
        // 1000 ms; with hasCount 3 it moves 0 to 3000.
        va.setDuration(1000);
        // A linear interpolator keeps the fill rate steady rather than easing in or out.
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is boxed, so it is cast to Integer before it becomes the
                // bar's progress.
                seekBar.setProgress((Integer) animation.getAnimatedValue());

            }
        });
        va.start();
    }
}
