/*
 * Lists a room's RoomTrophy records. Each row shows the player's avatar, a name (a fixed fallback
 * text when null) and a time from DateUtil.getMinutes, plus a lucky badge and a score title
 * controlled by the two constructor flags. Tapping the avatar opens GamePeopleInfoActivity with
 * that player's id, name and image as string extras.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appUtil.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.GamePeopleInfoActivity;
import com.ellatra.aoquwawa.games.net_result.RoomTrophy;

import java.util.List;

public class FetRecordsAdapter extends BaseQuickAdapter<RoomTrophy, BaseViewHolder> {
    /**
     * These view fields are overwritten on each convert and hold only the last bound row; the
     * click listener reads item, not these fields.
     */
    private ImageView draweeView;
    private TextView time, name;
    private ImageView imageView;
    private String classify;

    @Override
    protected void convert(final BaseViewHolder helper, final RoomTrophy item) {
        draweeView = helper.getView(R.id.icon);
        name = helper.getView(R.id.name);
        time = helper.getView(R.id.time);
        imageView = helper.getView(R.id.pv);
        if (item.getName() != null) {
            name.setText(item.getName());
        } else {
            name.setText("神秘王子");
        }
        time.setText(DateUtil.getMinutes(item.getTime()));
        Common.glideimage(draweeView, item.getHeadimg());
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK; the ""
                // + prefix turns null values into the text "null".
                Intent i = new Intent(MyApplication.mContext, GamePeopleInfoActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("userid", "" + item.getUser_id());
                i.putExtra("name", "" + item.getName());
                i.putExtra("image", "" + item.getHeadimg());
                i.putExtra("isSwiperBack", "gamewawa");
                MyApplication.mContext.startActivity(i);
            }
        });

        // The badge shows only when lucky is "1" and this record's game type is "3"; both branches
        // set visibility, so a recycled row never keeps a stale badge.
        if ("1".equals(lucky) && "3".equals(item.getGame_type())) {
            helper.setVisible(R.id.iv_lucky, true);
        } else {
            helper.setVisible(R.id.iv_lucky, false);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // classify is parsed on every bind, so it must be a numeric string: "3" shows the record
        // title, while "2" clears tv_score.
        if (2 < Integer.parseInt(classify)) {
            helper.setText(R.id.tv_score, item.getTitle());
        } else {
            helper.setText(R.id.tv_score, "");
        }
    }

    private String lucky;

    public FetRecordsAdapter(List<RoomTrophy> data, String classify, String lucky) {
        super(R.layout.room_trophy_item, data);
        this.classify = classify;
        this.lucky = lucky;
    }


}
