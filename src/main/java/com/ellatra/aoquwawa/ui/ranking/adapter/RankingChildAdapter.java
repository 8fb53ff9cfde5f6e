/*
 * Binds one ranked person per row: an avatar, a name, a value column and a rank number. The value
 * column shows the title when type is "game" and the count for any other type.
 */
package com.ellatra.aoquwawa.ui.ranking.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;

import java.util.List;

public class RankingChildAdapter extends BaseQuickAdapter<RankingChildBean, BaseViewHolder> {

    private String type="";

    public RankingChildAdapter(List<RankingChildBean> data, String type) {
        super(R.layout.item_rankingchild, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingChildBean item) {
        ImageView mIvavator = helper.getView(R.id.item_iv_iamge);
        TextView mTvRaning=helper.getView(R.id.item_tv_ranking);
        Common.glideimage(mIvavator, item.getHeadimg());
        helper.setText(R.id.item_tv_name, item.getName())
                .setText(R.id.item_tv_dollnum, "game".equals(type)?item.getTitle():String.valueOf(item.getCnt()));
        // Clears any background so recycled rows show only the number. Ranking is zero-based, so
        // an entry with index 3 is shown as 4.
        mTvRaning.setBackgroundResource(0);
        mTvRaning.setText(String.valueOf(item.getRanking()+1));
    }
}
