/*
 * Fills one room_trophy_item row from a RoomTrophy and makes the avatar open
 * GamePeopleInfoActivity for that user. Views are looked up again on every init call, and each
 * call replaces the earlier click listeners, so a recycled row acts for the trophy it currently
 * shows.
 */
package com.ellatra.aoquwawa.games.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appUtil.BaseViewHolder;
import appUtil.DateUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.GamePeopleInfoActivity;
import com.ellatra.aoquwawa.games.net_result.RoomTrophy;

public class WawaViewHolder extends BaseViewHolder {
    private SimpleDraweeView draweeView;
    private ImageView imageView;
    private TextView name;
    private TextView time;

    public WawaViewHolder(View itemView) {
        super(itemView);
    }

    public void init(final RoomTrophy roomTrophy) {
        draweeView = (SimpleDraweeView) findView(R.id.icon);
        name = (TextView) findView(R.id.name);
        time = (TextView) findView(R.id.time);
        imageView = (ImageView) findView(R.id.pv);
        // A null name shows a fixed placeholder in the row, but the intent below still receives
        // ""+null, which is the text "null".
        if (roomTrophy.getName() != null) {
            name.setText(roomTrophy.getName());
        } else {
            name.setText("神秘王子");
        }
        time.setText(DateUtil.getMinutes(roomTrophy.getTime()));
        if (roomTrophy.getHeadimg() != null) {
            draweeView.setImageURI(roomTrophy.getHeadimg());
        }
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("colin", "走了");
               // The activity is started from the application context rather than an Activity,
               // which Android allows only with FLAG_ACTIVITY_NEW_TASK set.
               Intent intent = new Intent(MyApplication.mContext, GamePeopleInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Each extra is turned into a String by concatenation with an empty string,
                // whatever type the getter returns.
                intent.putExtra("userid", ""+roomTrophy.getUser_id());
                intent.putExtra("name", ""+roomTrophy.getName());
                intent.putExtra("image", ""+roomTrophy.getHeadimg());
                MyApplication.mContext.startActivity(intent);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
