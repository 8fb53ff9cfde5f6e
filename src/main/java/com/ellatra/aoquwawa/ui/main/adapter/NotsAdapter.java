/*
 * Binds image entries as full-width pictures whose height follows each item's own aspect ratio,
 * then loads the image URL through Common.glide1.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.NotsBean;

import java.util.List;

public class NotsAdapter extends BaseQuickAdapter<NotsBean.DataBean, BaseViewHolder> {


    public NotsAdapter(List<NotsBean.DataBean> data) {
        super(R.layout.item_nots, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NotsBean.DataBean item) {


        ImageView mImage = helper.getConvertView().findViewById(R.id.item_iv_image);
        /**等比例缩放宽高*/
        ViewGroup.LayoutParams linearParams = mImage.getLayoutParams();
        // Both branches come to screen width times height over width: a 600x900 image on a 1080 px
        // screen gets 1080 * 1.5 = 1620 px, and a 1200x600 image gets 1080 / 2 = 540 px. The ratio
        // is taken in doubles so it isn't truncated to a whole number.
        linearParams.width = Common.getScreenWidth(mContext);
//图片的实际宽高
        if (item.getHeight() > item.getWidth()) //高>宽
            linearParams.height=(int)(Common.getScreenWidth(mContext) * (Double.valueOf(item.getHeight()) / Double.valueOf(item.getWidth())));
        else    //高<=宽
            linearParams.height=(int)(Common.getScreenWidth(mContext) / (Double.valueOf(item.getWidth()) / Double.valueOf(item.getHeight())));

        Common.glide1(mImage, item.getImg_url());

    }
}
