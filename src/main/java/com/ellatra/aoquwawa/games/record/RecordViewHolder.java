/*
 * Row holder used by Adapter, working in one of two modes on the same item layout. init() turns
 * the row into the trailing row by showing the bottom section and hiding the top one.
 * init(GameRecord) hides the bottom section and fills icon, name, status and time from the record.
 * Views are looked up by id through BaseViewHolder.findView on every bind rather than once.
 */
package com.ellatra.aoquwawa.games.record;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appUtil.BaseViewHolder;
import appUtil.DateUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.net_result.GameRecord;

import java.util.Date;

public class RecordViewHolder extends BaseViewHolder {

    /**
     * Set only through setLoadLisenter; this holder keeps the reference.
     */
    private loadLisenter mLoadLisenter;

    public void setLoadLisenter(loadLisenter loadLisenter) {
        mLoadLisenter = loadLisenter;
    }

    public RecordViewHolder(View itemView) {
        super(itemView);
    }


    private RelativeLayout top;
    private LinearLayout bottom;
    private SimpleDraweeView simpleDraweeView;
    private TextView name;
    private TextView time;
    private TextView status;

    public void init() {
        // Only top and bottom are looked up here; the record views stay unset in this mode.
        this.top= (RelativeLayout) findView(R.id.top);
        this.bottom= (LinearLayout)  findView(R.id.bottom);
        bottom.setVisibility(View.VISIBLE);
        top.setVisibility(View.GONE);
        // An empty listener makes the top section clickable, so taps on it are consumed and do
        // nothing.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public void init(GameRecord gameRecord) {
        // Any exception is caught and logged. A null image clears the icon, and a time that isn't
        // a number leaves the placeholder text.
        try {


            this.bottom= (LinearLayout)  findView(R.id.bottom);
            bottom.setVisibility(View.GONE);
            this.simpleDraweeView= (SimpleDraweeView) findView(R.id.icon);
            this.simpleDraweeView.setImageURI(gameRecord.getimg());
            this.name= (TextView) findView(R.id.name);
            this.time= (TextView) findView(R.id.time);
            this.status= (TextView) findView(R.id.status);
            this.name.setText(gameRecord.getname()==null?"不知名娃娃":gameRecord.getname());
            // States other than 0 and 1 leave the status text unchanged, which on a reused row is
            // the previous record's status.
            switch (gameRecord.getstate()) {
                case 0:
                    this.status.setText("没抓到");
                    break;
                case 1:
                    this.status.setText("抓到娃娃");
                    break;
            }
            // Setting the placeholder first means the catch path still replaces a reused row's
            // earlier time.
            this.time.setText("某时某刻");
            this.time.setText(gameRecord.gettime()==null?"某时某刻": DateUtil.getDateFormat(new Date(Long.parseLong(gameRecord.gettime())),0));

        } catch (Exception e) {
            Log.i("ypz", "" + e.getMessage());
        }
    }


    /**
     * Callback carrying a position and an id; the holder stores it through setLoadLisenter.
     */
    public interface loadLisenter {
        /**
         * position ,  id
         *
         * @param p
         * @param id
         */
        void Position(int p, int id);
    }


}
