/*
 * Renders machine tiles for a two-column grid: each FreeBean becomes a square tile half the screen
 * wide, with a details button, price text, a state badge, a player count and a cover image. Rows
 * with class_id above 0 are treated as a category and get the qi suffix on the price, free and
 * playing counts, and the classiFication label. Other rows choose between the babyDetails and
 * gameShows labels by classify and game_type. Clicks on item_tv_babydetails are registered here,
 * so they reach the adapter's child-click listener.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;

import java.util.List;

public class MainFragmentAdapter extends BaseQuickAdapter<FreeBean, BaseViewHolder> {
    private SimpleDraweeView icon;
    private TextView name, price, tv_peoplenum, tv_Status;
    private RelativeLayout mRllayout;
    private ImageView iv_status;

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(BaseViewHolder helper, FreeBean item) {
        mRllayout=helper.getView(R.id.rl_layout);
        ViewGroup.LayoutParams layoutParams=mRllayout.getLayoutParams();
        // On a 1080 px screen each tile is 1080/2 − 10 = 530 px square, so two tiles take 1060 px
        // and leave 20 px of the width.
        layoutParams.width=Common.getScreenWidth(mContext)/2-10;
        layoutParams.height=Common.getScreenWidth(mContext)/2-10;
        mRllayout.setLayoutParams(layoutParams);
        icon = helper.getView(R.id.icon);
        iv_status = helper.getView(R.id.iv_status);
        name = helper.getView(R.id.name);
        price = helper.getView(R.id.price);
        tv_peoplenum = helper.getView(R.id.tv_peoplenum);
        tv_Status = helper.getView(R.id.item_tv_status);

        helper.addOnClickListener(R.id.item_tv_babydetails);

        // class_id > 0 gives classiFication; otherwise classify below 3 with game_type not 1 gives
        // babyDetails, and anything else gives gameShows. Classify 2 with game_type 0 gives
        // babyDetails, and classify 3 gives gameShows. The scissors mark shows only for classify
        // 2, and the guarantee count only when baojiazhi is positive.
        helper.setText(R.id.item_tv_babydetails, item.getClass_id()>0? mContext.getResources().getString(R.string.classiFication): (3 >item.getClassify() && 1 !=item.getGame_type()) ?  mContext.getResources().getString(R.string.babyDetails):mContext.getResources().getString( R.string.gameShows))
                .setVisible(R.id.item_tv_scissors, 2 == item.getClassify())
                .setVisible(R.id.item_tv_baojianum, item.getBaojiazhi() > 0)
                .setText(R.id.item_tv_baojianum, item.getBaojiazhi() + mContext.getResources().getString(R.string.ciBaodi));
        if (item != null) {
            String strPrice = "";
            if (item.getClass_id() > 0) {
                strPrice = mContext.getResources().getString(R.string.qi);
            }
            // Price 10, ball 3, class_id 0 gives "10" + bi + "/3" + ball; ball 0 gives "10" + bi +
            // ci. With class_id > 0 the qi text goes right after bi.
            if (0 != item.getBall()) {
                price.setText(item.getPrice() + mContext.getResources().getString(R.string.bi) + strPrice + "/" + item.getBall()+ mContext.getResources().getString(R.string.ball));
            } else {
                price.setText(item.getPrice() + mContext.getResources().getString(R.string.bi) + strPrice + mContext.getResources().getString(R.string.ci));
            }
            // State 1 shows red with gaming, 0 green with freing, and negatives yellow with
            // maintenancing; states above 1 match none of the three branches.
            if (1 == item.getState()) {
                iv_status.setImageResource(R.mipmap.status_red);
                tv_Status.setText(mContext.getResources().getString(R.string.gaming));
                tv_Status.setBackgroundResource(R.mipmap.status_red);
            } else if (0 == item.getState() ) {
                iv_status.setImageResource(R.mipmap.status_green);
                tv_Status.setText(R.string.freing);
                tv_Status.setBackgroundResource(R.mipmap.status_green);
            } else if(item.getState()<0){
                tv_Status.setText(R.string.maintenancing);
                iv_status.setImageResource(R.mipmap.status_yellow);
                tv_Status.setBackgroundResource(R.drawable.shape_rect);
            }

            if(item.getClass_id()>0){
                tv_peoplenum.setText(item.getEmptyCnt()+mContext.getResources().getString(R.string.free)+"  "+item.getPlaycnt()+mContext.getResources().getString(R.string.gaming));
            }else {
                // For single machines the people count is left blank when userCnt is 0 or less.
                tv_peoplenum.setText(item.getUserCnt()>0?item.getUserCnt()+mContext.getResources().getString(R.string.people):"");
            }

            if (item.getName() != null)
                name.setText(item.getName());

            // The cover loads only when both classtitle and img are non-null; URLs containing
            // "gif" load through Glide as an animated GIF, all others through Common.glide.
            if (item.getClasstitle() != null) {
                if (null != item.getImg()) {
                    if (item.getImg().contains("gif")) {
                        Glide.with(mContext).load(item.getImg()).asGif().into(icon);
                    }else{
                        Common.glide(icon,item.getImg());
                    }
                }
            }
        }
    }

    public MainFragmentAdapter(List<FreeBean> data) {
        super(R.layout.meachinery_item, data);
    }
}
