/*
 * Lists the goods of one order from a single ItemData, one row per entry in getGoods, each with an
 * image, a name and a count.
 */
package com.ellatra.aoquwawa.user.myorder.OrderItemMessage.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import appUtil.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.myorder.net_result.ItemData;

/**
 * 订单里的娃娃
 */
public class Adapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ItemData itemData;
    private Context context;

    public Adapter(ItemData itemData, Context context) {
        this.itemData = itemData;
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false));
    }

    /**
     * Fills one row; position indexes getGoods directly, and the count shows as the number
     * followed by 个, so 3 reads 3个.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ItemData.Goods goods = itemData.getGoods().get(position);
        // Uri.parse rejects null, so the image is set only when there is one.
        if (goods.getImg() != null) {
            ((SimpleDraweeView) holder.findView(R.id.icon)).setImageURI(Uri.parse(goods.getImg()));
        }
        ((TextView) holder.findView(R.id.name)).setText(goods.getName());
        ((TextView) holder.findView(R.id.num)).setText(goods.getNum() + "个");
    }

    @Override
    public int getItemCount() {
        // A null goods list means no rows rather than an error.
        return itemData.getGoods() == null ? 0 : itemData.getGoods().size();
    }
}
