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

/**
 * Row holder for one RoomTrophy, showing the avatar, the name and the time.
 */
public class WawaViewHolder extends BaseViewHolder {
    private SimpleDraweeView draweeView;
    private ImageView imageView;
    private TextView name;
    private TextView time;

    public WawaViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Views are looked up and listeners set again on every bind, so a recycled row acts on the
     * trophy it currently shows.
     */
    public void init(final RoomTrophy roomTrophies) {
        draweeView = (SimpleDraweeView) findView(R.id.icon);
        name = (TextView) findView(R.id.name);
        time = (TextView) findView(R.id.time);
        imageView = (ImageView) findView(R.id.pv);
        if (roomTrophies.getName() != null) {
            name.setText(roomTrophies.getName());
        } else {
            // Fixed placeholder name, used when the trophy has no name.
            name.setText("神秘王子");
        }
        time.setText(DateUtil.getMinutes(roomTrophies.getTime()));
        if (roomTrophies.getHeadimg() != null) {
            draweeView.setImageURI(roomTrophies.getHeadimg());
        }
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("colin", "走了");
               Intent intent = new Intent(MyApplication.mContext, GamePeopleInfoActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extras are always strings. A null id, name or head image arrives as the text
                // "null".
                intent.putExtra("userid", ""+roomTrophies.getUser_id());
                intent.putExtra("name", ""+roomTrophies.getName());
                intent.putExtra("image", ""+roomTrophies.getHeadimg());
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
