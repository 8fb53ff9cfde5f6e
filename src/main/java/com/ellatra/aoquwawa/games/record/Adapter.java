/*
 * Binds a list of GameRecord items to RecyclerView rows inflated from the game record item layout,
 * and adds one extra row after the last record. Positions inside the list are filled from the
 * matching record through RecordViewHolder.init(GameRecord). The extra last position goes to the
 * no-argument init, which shows the row's bottom section instead.
 */
package com.ellatra.aoquwawa.games.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.net_result.GameRecord;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<RecordViewHolder> {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<GameRecord> gameRecords;

    public Adapter(List<GameRecord> gameRecords, Context context) {
        this.gameRecords = gameRecords;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(layoutInflater.inflate(R.layout.game_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        // Only the trailing position fails this test, because getItemCount reports one row more
        // than the list holds.
        if (position < gameRecords.size()) {
            holder.init(gameRecords.get(position));
        } else {
            holder.init();
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never touches it. Otherwise the count is size
        // plus one: for example, 3 records give 4 rows, and position 3 is the trailer.
        return gameRecords == null ? 0 : gameRecords.size()+1;
    }
}
