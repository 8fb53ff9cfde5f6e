/*
 * Binds bullet-comment rows: each shows a sender name and content, plays the set_left_to_right
 * animator on the name and set_right_to_left on the content, and colours the name with one of five
 * colours picked at random.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.DanMaKuListBean;

import java.util.List;

/**
 * 弹幕
 */

public class DanMakuListAdapter extends BaseQuickAdapter<DanMaKuListBean, BaseViewHolder> {

    public DanMakuListAdapter(List<DanMaKuListBean> data) {
        super(R.layout.item_danmaku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanMaKuListBean item) {
        helper.setText(R.id.item_tv_name, item.getName()).setText(R.id.item_tv_content, item.getContent());
        TextView name = helper.getView(R.id.item_tv_name);

        // Animators are loaded and started on every bind, so a recycled row replays them when it
        // scrolls back into view.
        Animator animator = AnimatorInflater.loadAnimator(mContext, R.animator.set_right_to_left);
        animator.setTarget(helper.getView(R.id.item_tv_content));
        animator.start();
        Animator animator2 = AnimatorInflater.loadAnimator(mContext, R.animator.set_left_to_right);
        animator2.setTarget(helper.getView(R.id.item_tv_name));
        animator2.start();

        // Math.random() is in [0,1), so times 5 and truncated it lies in 0 to 4: 0.73 gives 3.65,
        // then 3, the status-main colour. The colour is picked again on each bind, so a row may
        // change colour when rebound.
        int colorIndex= (int) (Math.random()*5);
        switch (colorIndex)
        {
            case 0:
                name.setTextColor(mContext.getResources().getColor(R.color.colorRed));
                break;
            case 1:
                name.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                break;
            case 2:
                name.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 3:
                name.setTextColor(mContext.getResources().getColor(R.color.colorStatusMain));
                break;
            case 4:
                name.setTextColor(mContext.getResources().getColor(R.color.colorGlod));
                break;
            default:
                break;
        }

    }

}
