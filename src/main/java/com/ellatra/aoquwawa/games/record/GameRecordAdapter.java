/*
 * Fills each game record row from a GameRecordBean through BaseQuickAdapter's convert: name, catch
 * status, formatted time, and the image loaded with Common.glide. A null name or null time falls
 * back to a fixed placeholder string.
 */
package com.ellatra.aoquwawa.games.record;

import android.widget.ImageView;

import appUtil.DateUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.games.net_result.GameRecordBean;

import java.util.Date;
import java.util.List;

public class GameRecordAdapter extends BaseQuickAdapter<GameRecordBean,BaseViewHolder> {

    public GameRecordAdapter(List<GameRecordBean> data) {
        super(R.layout.game_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRecordBean item) {

        // A state of 0 shows the not-caught string, and any other value shows the caught string.
        helper.setText(R.id.name,(item.getName()==null?"不知名娃娃":item.getName()))
                .setText(R.id.status,item.getState()==0?mContext.getResources().getString(R.string.meizhuadao):mContext.getResources().getString(R.string.zhuadaowawa))
                .setText(R.id.time,(item.getTime()==null?"某时某刻":DateUtil.getDateFormat(new Date(Long.parseLong(item.getTime())),0)));

        ImageView simpleDraweeView= helper.getView(R.id.icon);
        Common.glide(simpleDraweeView,item.getImg());

    }
}
