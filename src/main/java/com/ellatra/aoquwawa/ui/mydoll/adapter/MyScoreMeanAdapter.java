/*
 * Fills a horizontal menu from the nav list of MyScoreHeadBean, one item_mena cell per entry, with
 * an icon from class_img and a name. Each cell's width is set in code from the screen width.
 */
package com.ellatra.aoquwawa.ui.mydoll.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.mydoll.bean.MyScoreHeadBean;

import java.util.List;

public class MyScoreMeanAdapter extends BaseQuickAdapter<MyScoreHeadBean.NavListBean, BaseViewHolder> {

    public MyScoreMeanAdapter(List<MyScoreHeadBean.NavListBean> data) {
        super(R.layout.item_mena, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyScoreHeadBean.NavListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        // A fifth of the screen per cell, so a 1080 px screen gives 216 px and five cells fill the
        // row. The plain ViewGroup params need no cast.
        params.width=Common.getScreenWidth(mContext)/5;
        linearLayout.setLayoutParams(params);

        ImageView imageView =  helper.getView(R.id.item_iv_iamge);
        Common.glideimage(imageView,item.getClass_img());
        helper.setText(R.id.item_tv_name, item.getName());
    }

}
