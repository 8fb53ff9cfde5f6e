/*
 * Binds each Trophy into a trophy_item row: checkbox state, name, remaining count, exchange text,
 * picture through a Fresco SimpleDraweeView, and a badge shown for one good type. Only checkbox
 * taps are sent to the item-child click listener.
 */
package com.ellatra.aoquwawa.ui.mydoll.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;

import java.util.List;

public class MydollAdapter extends BaseQuickAdapter<Trophy, BaseViewHolder> {

    /**
     * convert overwrites these fields for every row, so they always point at the views of the row
     * bound last.
     */
    private SimpleDraweeView simpleDraweeView;
    private TextView name;
    private TextView num;
    private TextView exchange;
    private CheckBox checkBox;

    public MydollAdapter(List<Trophy> data) {
        super(R.layout.trophy_item, data);
    }

    /**
     * String.format is called without a Locale, so digits follow the device default locale.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, Trophy item) {
        simpleDraweeView = helper.getView(R.id.icon);
        name = helper.getView(R.id.name);
        num = helper.getView(R.id.num);
        exchange = helper.getView(R.id.exchange);
        checkBox = helper.getView(R.id.checkbox);

        checkBox.setChecked(item.ischeck());
        name.setText(item.getName());
        num.setText(String.format("寄存中  %d个", item.getTotal() - item.getChange_num()));

        // Type 1 shows a fixed label. Any other type shows the per-item score and the per-item
        // coins, each with the remaining count as a factor. change_score 10, total 3 and
        // change_num 1 give 10*2; the product is not computed.
        exchange.setText(1 == item.getType() ? "大娃娃" :
                String.format("可换积分\n%d*%d\n", item.getChange_score(), item.getTotal() - item.getChange_num()) +
                        String.format("可换娃娃币\n%d*%d", item.getChange_coins(), item.getTotal() - item.getChange_num()));

        simpleDraweeView.setImageURI(Uri.parse(item.getImg()));

        // The badge is shown only when good_type equals 4.
        helper.setVisible(R.id.item_tv_fuli,4== item.getGood_type());

        helper.addOnClickListener(R.id.checkbox);
    }

}
