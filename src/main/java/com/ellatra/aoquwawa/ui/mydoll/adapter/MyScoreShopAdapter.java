/*
 * Shows points-shop goods from ScoreDollBean items in item_scoreshop rows: a square picture, the
 * name and the points price. The picture size comes from the screen width, not from the layout.
 */
package com.ellatra.aoquwawa.ui.mydoll.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;

import java.util.List;

public class MyScoreShopAdapter extends BaseQuickAdapter<ScoreDollBean, BaseViewHolder> {

    public MyScoreShopAdapter(List<ScoreDollBean> data) {
        super(R.layout.item_scoreshop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreDollBean item) {
        ImageView img = helper.getView(R.id.item_iv_image);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Half the screen width minus 10 on each side, so a 1080 px screen gives 530 px.
        params.width = Common.getScreenWidth(mContext) / 2 - 10;
        params.height = Common.getScreenWidth(mContext) / 2 - 10;
        img.setLayoutParams(params);

        Common.glide(img, item.getImg());

        // The score is numeric, so String.valueOf turns it into text. setText with a bare int
        // would be read as a string resource id.
        helper.setText(R.id.item_tv_name, item.getName())
                .setText(R.id.item_tv_time, String.valueOf(item.getScore()));
    }

}
