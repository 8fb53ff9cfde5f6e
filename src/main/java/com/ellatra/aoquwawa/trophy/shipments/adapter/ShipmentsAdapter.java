/*
 * Shows one row per ShipmentChangge, with the trophy image, its name, the count still available
 * and a quantity stepper. Each row's holder keeps its own working copy of the chosen quantity.
 * That copy is bounded below by 1 and above by total minus change_num. Every step is reported to
 * ShipmentsView.chanage with the new value. The adapter itself never writes the quantity back into
 * ShipmentChangge, so the stored value changes only if the chanage receiver changes it.
 */
package com.ellatra.aoquwawa.trophy.shipments.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.BaseViewHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.trophy.shipments.ShipmentsView;

import java.util.List;

public class ShipmentsAdapter extends RecyclerView.Adapter<ShipmentsAdapter.ShipmentsViewHolder> {
    private Context context;
    private List<ShipmentChangge> shipmentChangges;
    private ShipmentsView shipmentsView;

    public ShipmentsAdapter(Context context, List<ShipmentChangge> shipmentChangges, ShipmentsView shipmentsView) {
        this.context = context;
        this.shipmentChangges = shipmentChangges;
        this.shipmentsView = shipmentsView;
    }

    @Override
    public ShipmentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShipmentsViewHolder(LayoutInflater.from(context).inflate(R.layout.t_exchange_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ShipmentsViewHolder holder, int position) {
        holder.init(shipmentChangges.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return shipmentChangges == null ? 0 : shipmentChangges.size();
    }

    class ShipmentsViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ShipmentChangge shipmentChangge;
        /**
         * The most that can be chosen: trophy total minus change_num. For example, total 5 and
         * change_num 2 allow up to 3.
         */
        private int absoluteQuantity;
        /**
         * The holder's working copy of the chosen quantity, reloaded from ShipmentChangge on every
         * bind.
         */
        private int initQuantity;

        ShipmentsViewHolder(View itemView) {
            super(itemView);
        }

        void init(ShipmentChangge shipmentChangge) {
            this.shipmentChangge = shipmentChangge;
            // Recomputed on each bind because holders are reused for different rows.
            absoluteQuantity = shipmentChangge.getTrophy().getTotal() - shipmentChangge.getTrophy().getChange_num();
            initQuantity = shipmentChangge.getInitQuantity();
            // Skips the image when the trophy has no URL, so Uri.parse is never given null.
            if (shipmentChangge.getTrophy().getImg() != null) {
                ((SimpleDraweeView) findView(R.id.icon)).setImageURI(Uri.parse(shipmentChangge.getTrophy().getImg()));
            }
            ((TextView) findView(R.id.name)).setText(shipmentChangge.getTrophy().getName());
            ((TextView) findView(R.id.num)).setText(absoluteQuantity + "个");
            ((TextView) findView(R.id.exchange)).setText("" + initQuantity);
            // Both buttons go to onClick, which tells them apart by view id.
            findView(R.id.sub).setOnClickListener(this);
            findView(R.id.sum).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any click that does not come from R.id.sub counts as plus. Minus stops at 1 and plus
            // stops at absoluteQuantity, each with a toast. For example, with absoluteQuantity 3,
            // plus from 2 sends 3, and a further plus only shows the limit toast.
            if (v.getId() == R.id.sub) {
                if (initQuantity == 1) {
                    Toast.makeText(getContext(), "最少数量为一个不能在减啦", Toast.LENGTH_SHORT).show();
                } else {
                    // Pre-decrement, so chanage receives the new quantity and the holder's copy
                    // already matches it; the plus branch works the same way with pre-increment.
                    shipmentsView.chanage(shipmentChangge, --initQuantity);
                }
            } else if (initQuantity == absoluteQuantity) {
                Toast.makeText(getContext(), "已达最大数量了客官", Toast.LENGTH_SHORT).show();
            } else {
                shipmentsView.chanage(shipmentChangge, ++initQuantity);
            }
        }
    }
}
