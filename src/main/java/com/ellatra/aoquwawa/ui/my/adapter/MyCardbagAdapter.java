/*
 * Binds card-bag entries. Each row shows name, expiry, card number and purchase time, and the
 * password slot shows the password or a prompt depending on state.
 */
package com.ellatra.aoquwawa.ui.my.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.my.bean.CardbagBean;

import java.util.List;

/**
 * 我的卡包
 */
public class MyCardbagAdapter extends BaseQuickAdapter<CardbagBean,BaseViewHolder> {
    public MyCardbagAdapter(List<CardbagBean> data) {
        super(R.layout.item_cardbag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardbagBean item) {
     // The password appears only when state equals 1; any other state shows the click_open string.
     // A click listener on the password view is registered so the list's child-click handler can
     // react to taps there. The time value goes through String.valueOf before Common.dateFormat.
     helper.setText(R.id.item_tv_name,item.getName())
             .setText(R.id.item_tv_expiretime,item.getAct_time())
             .setText(R.id.item_tv_cardnum,item.getCard_no())
             .setText(R.id.item_tv_cardpwd,1==item.getState()?item.getCard_password():mContext.getResources().getString(R.string.click_open))
             .setText(R.id.item_tv_buytime,Common.dateFormat(String.valueOf(item.getTime())))
     .addOnClickListener(R.id.item_tv_cardpwd);
    }
}
