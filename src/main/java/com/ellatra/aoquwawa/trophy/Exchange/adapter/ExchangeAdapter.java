/*
 * Binds exchange rows to list items and gives every holder the view, so its plus and minus taps
 * reach the screen. It keeps the same list object the presenter returned. A notifyDataSetChanged
 * after a quantity update therefore redraws rows from the presenter's current counts.
 */
package com.ellatra.aoquwawa.trophy.Exchange.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.trophy.Exchange.Exchangge;
import com.ellatra.aoquwawa.trophy.Exchange.ExchanggeView;

import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeViewHolder> {
    private Context context;
    private List<Exchangge> exchangges;
    private ExchanggeView exchanggeView;
    public ExchangeAdapter(Context context, List<Exchangge> exchangges, ExchanggeView exchanggeView) {
        this.context = context;
        this.exchangges = exchangges;
        this.exchanggeView = exchanggeView;
    }

    @Override
    public ExchangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ExchangeViewHolder(LayoutInflater.from(this.context).
                inflate(R.layout.t_exchange_item,parent,false),exchanggeView);
    }

    @Override
    public void onBindViewHolder(ExchangeViewHolder holder, int position) {
        holder.init(exchangges.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return exchangges == null?0:exchangges.size();
    }
}
