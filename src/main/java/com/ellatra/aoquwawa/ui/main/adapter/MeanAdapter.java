/*
 * Binds the main page's navigation entries into grid cells, each sized to a fifth of the screen
 * width, showing the entry's class image through the shared image helper and its name beneath it.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;

import java.util.List;

public class MeanAdapter extends BaseQuickAdapter<MainFragmentBean.NavArrBean, BaseViewHolder> {


    public MeanAdapter(List<MainFragmentBean.NavArrBean> data) {
        super(R.layout.item_mena, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MainFragmentBean.NavArrBean item) {

        LinearLayout mLayout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams linearParams = mLayout.getLayoutParams();
        // Integer division, so a 1080 px screen gives 216 px cells and five of them fill one row.
        linearParams.width = Common.getScreenWidth(mContext)/5;
        mLayout.setLayoutParams(linearParams);


        ImageView mIvShopImage = helper.getView(R.id.item_iv_iamge);
        Common.glideimage(mIvShopImage, item.getClass_img());
         helper.setText(R.id.item_tv_name, item.getName());
    }


}
