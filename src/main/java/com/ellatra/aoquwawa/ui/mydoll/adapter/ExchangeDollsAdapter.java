/*
 * Lists the user's trophies for an exchange, binding each Trophy into item_mywawa with its
 * picture, coin value, remaining count, selected amount and check state. Taps on the number button
 * and checkbox go to the adapter's item-child click listener.
 */
package com.ellatra.aoquwawa.ui.mydoll.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.util.NumberButton;

import java.util.List;

public class ExchangeDollsAdapter extends BaseQuickAdapter<Trophy, BaseViewHolder> {

    public ExchangeDollsAdapter(List<Trophy> data) {
        super(R.layout.item_mywawa, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Trophy item) {
        ImageView img = helper.getView(R.id.item_iv_image);
        NumberButton btn = helper.getView(R.id.item_numbtn);

        Common.glideimage(img,item.getImg());

        // The name slot shows change_coins, not the name. The remaining count is total minus
        // change_num, so total 5 and change_num 2 shows 3.
        helper.setText(R.id.item_tv_name, "" + item.getChange_coins())
                .setText(R.id.item_tv_num, "寄存中" + (item.getTotal() - item.getChange_num()) + "个")
                .setText(R.id.tv_num,""+item.getChecknum())
                .setChecked(R.id.item_cb_checkbox, item.ischeck())
                .addOnClickListener(R.id.item_numbtn)
                .addOnClickListener(R.id.item_cb_checkbox);
    }

}
