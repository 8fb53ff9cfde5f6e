/*
 * Shows a list of RoomTrophy entries in a RecyclerView by inflating room_trophy_item rows and
 * letting WawaViewHolder.init fill each one.
 */
package com.ellatra.aoquwawa.games.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.net_result.RoomTrophy;

import java.util.List;

public class WawaAdapter extends RecyclerView.Adapter<WawaViewHolder> {
    private List<RoomTrophy> roomTrophies;
    private Context context;

    public WawaAdapter(List<RoomTrophy> roomTrophies, Context context) {
        this.roomTrophies = roomTrophies;
        this.context = context;
    }


    @Override
    public WawaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the layout's params apply.
        return new WawaViewHolder(LayoutInflater.from(context).inflate(R.layout.room_trophy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WawaViewHolder holder, int position) {
        holder.init(roomTrophies.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return roomTrophies == null ? 0 : roomTrophies.size();
    }


}
