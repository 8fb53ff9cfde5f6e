/*
 * Binds welfare items into square cells half the screen wide, showing image, name, message and a
 * selection mark, and reports taps on the inner layout through BaseQuickAdapter's child-click
 * listener. The three view fields only hold the views of the row bound last.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.NewWelfareBean;
import com.ellatra.aoquwawa.util.WidgetController;

import java.util.List;

public class NewWelfareAdapter extends BaseQuickAdapter<NewWelfareBean, BaseViewHolder> {

    ImageView mIvShopImage;
    ImageView mIvSelect;
    RelativeLayout mRlayout;



    public NewWelfareAdapter(List<NewWelfareBean> data) {
        super(R.layout.item_newwelfare, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, NewWelfareBean item) {

        mIvShopImage=helper.getView(R.id.item_iv_image);
        mIvSelect=helper.getView(R.id.item_iv_select);
        mRlayout=helper.getView(R.id.item_rl_layout);
        Common.glide(mIvShopImage,item.getImg());
        WidgetController.setViewSize(mRlayout, Common.getScreenWidth(mContext)/2, Common.getScreenWidth(mContext)/2);

        helper
                .setText(R.id.item_tv_msg, item.getWawa_msg())
                .setText(R.id.item_tv_name, item.getName())
                .setVisible(R.id.item_iv_select,0 == item.getIsSelect()?false:true)
                .addOnClickListener(R.id.item_ll_layout);
        // The flag is cleared as soon as the mark is drawn, so the mark shows on this bind only; a
        // later rebind of the same item hides it unless the caller sets the flag again first.
        item.setIsSelect(0);


    }


}
