/*
 * RecyclerView adapter for the recharge items. Each row shows an Item's name and price, sizes
 * itself to half the screen width and picks its background from the item's check flag, and a tap
 * hands the Item to PayView.change. Selection lives on the Item objects, not in the adapter, so a
 * changed flag shows only after the rows are bound again.
 */
package com.ellatra.aoquwawa.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appUtil.BaseViewHolder;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.exchange.net_result.Item;
import com.ellatra.aoquwawa.pay.PayView;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.PayViewHolder> {
    private List<Item> items;
    private Context context;
    private PayView payView;

    public PayAdapter(List<Item> items, Context context, PayView payView) {
        this.items = items;
        this.context = context;
        this.payView = payView;
    }

    @Override
    public PayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_recharge, parent, false));
    }

    @Override
    public void onBindViewHolder(PayViewHolder holder, int position) {
        holder.init(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before items arrive.
        return items == null ? 0 : items.size();
    }

    class PayViewHolder extends BaseViewHolder {
        PayViewHolder(View itemView) {
            super(itemView);
        }

        void init(final Item item) {
            View layout = findView(R.id.item_ll_layout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // Half the screen width, e.g. 540 px on a 1080 px wide screen, which fits two cards
            // across.
            params.width = Common.getScreenWidth(context) / 2;
            layout.setLayoutParams(params);
            ((TextView) findView(R.id.item_tv_coins)).setText(item.getName());
            ((TextView) findView(R.id.item_tv_money)).setText(item.getPrice() + context.getResources().getString(R.string.yuan));
            // isCheck picks the selected or the normal background each time the row binds.
            findView(R.id.item_ll_layout_bg).setBackgroundResource(item.isCheck() ? R.mipmap.np_recharge_select_1 : R.mipmap.np_recharge_normal_1);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payView.change(item);
                }
            });
        }
    }
}
