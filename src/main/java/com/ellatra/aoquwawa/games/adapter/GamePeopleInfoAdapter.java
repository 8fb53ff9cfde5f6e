/*
 * Binds each GamePeopleinfoBean to an item_gamepeopleinfo row: a square image sized from the
 * screen width and loaded through Common.glide, plus the name and the formatted time.
 */
package com.ellatra.aoquwawa.games.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.net_result.GamePeopleinfoBean;

import java.util.List;

public class GamePeopleInfoAdapter extends BaseQuickAdapter<GamePeopleinfoBean, BaseViewHolder> {
    public GamePeopleInfoAdapter(List<GamePeopleinfoBean> data) {
        super(R.layout.item_gamepeopleinfo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GamePeopleinfoBean item) {
        ImageView img = helper.getView(R.id.item_iv_image);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // Width and height get the same value, so the image is square and about half the screen
        // wide; for example, a screen width of 1080 gives 1080 / 2 - 10 = 530.
        layoutParams.width = (Common.getScreenWidth(mContext) / 2) - 10;
        layoutParams.height = (Common.getScreenWidth(mContext) / 2) - 10;
        img.setLayoutParams(layoutParams);
        Common.glide(img, item.getImg());
        helper.setText(R.id.item_tv_name, item.getName())
                .setText(R.id.item_tv_time, Common.dateFormat(String.valueOf(item.getTime())));
    }
}
