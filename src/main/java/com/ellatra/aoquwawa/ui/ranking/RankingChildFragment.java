/*
 * Shows one ranking list. It asks the presenter for rankings for the stored account and this
 * page's status, puts the first three entries into a header and lists the rest below it. The
 * presenter is built in initView and answers through ongetRankingSuccess or onFail, and
 * pull-to-refresh repeats the same request. Tapping a header slot or a list row opens
 * GamePeopleInfoActivity with that person's user id, name and avatar. The userid and image fields
 * hold the header's click targets; each successful load refills them.
 */
package com.ellatra.aoquwawa.ui.ranking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.games.GamePeopleInfoActivity;
import com.ellatra.aoquwawa.ui.ranking.adapter.RankingChildAdapter;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;
import com.ellatra.aoquwawa.ui.ranking.mvp.contract.RankingChildContract;
import com.ellatra.aoquwawa.ui.ranking.mvp.presenter.RankingChildPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class RankingChildFragment extends BaseFragmnet implements RankingChildContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView mRecyclerview;
    private RankingChildAdapter mAdapter;
    private SwipeRefreshLayout mSrFresh;
    private RankingChildPresenter mPresent;
    private TextView mTvName;
    private ImageView mIvRankOne, mIvRankTwo, mIvRankThree;
    private TextView mTvRankOneName, mTvRankTwoName, mTvRankThreeName;
    private TextView mTvRankOneNum, mTvRankTwoNum, mTvRankThreeNum;
    /**
     * Ids of the first three entries, written by ongetRankingSuccess and read by onClick. They
     * start empty, so a header tap before any data arrives passes empty strings.
     */
    private String userid1 = "", userid2 = "", userid3 = "";
    /**
     * Avatar values for the same three header slots, passed on as the image extra.
     */
    private String image1 = "", image2 = "", image3 = "";

    /**
     * Status and type are stored as arguments so they survive re-creation of the fragment. Status
     * drives the request and the column label; type sets what the adapter shows in its value
     * column.
     */
    public static RankingChildFragment newInstance(String status, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("type", type);
        RankingChildFragment rankingChildFragment = new RankingChildFragment();
        rankingChildFragment.setArguments(bundle);
        return rankingChildFragment;
    }

    private String getStatus() {
        // Joining with an empty string turns a missing argument into the text "null", so the
        // request and the comparison receive that text rather than a null value.
        return "" + getArguments().getString("status");
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_rankingchild;
    }

    @Override
    protected void initView() {
        mPresent = new RankingChildPresenter(this);
        mTvName = view.findViewById(R.id.tv_name);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mSrFresh = view.findViewById(R.id.sr_fresh);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with no data; rows arrive through setNewData once the request
        // succeeds.
        mAdapter = new RankingChildAdapter(null, getArguments().getString("type"));
        mAdapter.openLoadAnimation(2);
        mRecyclerview.setAdapter(mAdapter);

        //header
        View headview = getLayoutInflater().inflate(R.layout.headview_rank, null);
        mIvRankOne = headview.findViewById(R.id.headview_iv_oneimage);
        mIvRankTwo = headview.findViewById(R.id.headview_iv_twoimage);
        mIvRankThree = headview.findViewById(R.id.headview_iv_threeimage);
        mTvRankOneName = headview.findViewById(R.id.headview_tv_onename);
        mTvRankTwoName = headview.findViewById(R.id.headview_tv_twoname);
        mTvRankThreeName = headview.findViewById(R.id.headview_tv_threename);
        mTvRankOneNum = headview.findViewById(R.id.headview_tv_onenum);
        mTvRankTwoNum = headview.findViewById(R.id.headview_tv_twonum);
        mTvRankThreeNum = headview.findViewById(R.id.headview_tv_threenum);
        headview.findViewById(R.id.headview_ll_one).setOnClickListener(this);
        headview.findViewById(R.id.headview_ll_two).setOnClickListener(this);
        headview.findViewById(R.id.headview_ll_three).setOnClickListener(this);
        // The header sits above the data rows, which is why ongetRankingSuccess drops the first
        // entries from the list after filling it.
        mAdapter.addHeaderView(headview);
        mSrFresh.setOnRefreshListener(this);
        // The first load starts as soon as the views exist, and its result arrives later in
        // ongetRankingSuccess.
        mPresent.getRanking(UserSaveDate.getSaveDate().getDate("account"), getStatus());
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GamePeopleInfoActivity.class);
                // Joining with an empty string turns null fields into the text "null" instead of
                // passing null extras.
                intent.putExtra("userid", "" + mAdapter.getItem(position).getUser_id());
                intent.putExtra("name", "" + mAdapter.getItem(position).getName());
                intent.putExtra("image", "" + mAdapter.getItem(position).getHeadimg());
                intent.putExtra("isSwiperBack", "gamewawa");
                startActivity(intent);
            }
        });
        //status为4时显示为豪气值
        if ("4".equals(getStatus())) {
            mTvName.setText("豪气值");
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {
    }

    @Override
    public void ongetRankingSuccess(List<RankingChildBean> rankingChildBeans) {

        // Each entry gets its zero-based index as its rank. Indexes 0, 1 and 2 also fill the
        // matching header slot and save the id and avatar for clicks. With fewer than three
        // entries, the header slots that are not reached keep whatever an earlier load put there.
        for (int i = 0; i < rankingChildBeans.size(); i++) {
            //添加排名属性
            rankingChildBeans.get(i).setRanking(i);
            if (i == 0) {
                Common.glideimage(mIvRankOne, rankingChildBeans.get(i).getHeadimg());
                mTvRankOneName.setText(rankingChildBeans.get(i).getName());
                mTvRankOneNum.setText(String.valueOf(rankingChildBeans.get(i).getCnt()));
                userid1 = "" + rankingChildBeans.get(i).getUser_id();
                image1 = rankingChildBeans.get(i).getHeadimg();
            }
            if (1 == i) {
                Common.glideimage(mIvRankTwo, rankingChildBeans.get(i).getHeadimg());
                mTvRankTwoName.setText(rankingChildBeans.get(i).getName());
                mTvRankTwoNum.setText(String.valueOf(rankingChildBeans.get(i).getCnt()));
                userid2 = "" + rankingChildBeans.get(i).getUser_id();
                image2 = rankingChildBeans.get(i).getHeadimg();

            }
            if (2 == i) {
                Common.glideimage(mIvRankThree, rankingChildBeans.get(i).getHeadimg());
                mTvRankThreeName.setText(rankingChildBeans.get(i).getName());
                mTvRankThreeNum.setText(String.valueOf(rankingChildBeans.get(i).getCnt()));
                userid3 = "" + rankingChildBeans.get(i).getUser_id();
                image3 = rankingChildBeans.get(i).getHeadimg();

            }
        }
        // The full list goes to the adapter first, and only then are the leading entries removed,
        // so the header and the list do not show the same people.
        mAdapter.setNewData(rankingChildBeans);
        // Each remove(0) takes the current first item, so up to three are removed. For example, 5
        // entries lose three, leaving ranks 3 and 4, which the adapter displays as 4 and 5.
        if (rankingChildBeans.size() == 1) {
            mAdapter.remove(0);
        } else if (rankingChildBeans.size() == 2) {
            mAdapter.remove(0);
            mAdapter.remove(0);
        } else if (rankingChildBeans.size() >= 3) {
            mAdapter.remove(0);
            mAdapter.remove(0);
            mAdapter.remove(0);
        }
    }

    @Override
    public void onFail(String failreason) {

    }

    @Override
    public void onRefresh() {
        // Sends the same request as the first load.
        mPresent.getRanking(UserSaveDate.getSaveDate().getDate("account"), getStatus());
        // The spinner is turned off straight away, not when the answer arrives.
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // Each header block opens the profile of the person shown in it. It uses the name text
        // currently on screen together with the id and avatar saved by the last success.
        switch (view.getId()) {
            case R.id.headview_ll_one:
                headviewStartA(userid1, mTvRankOneName.getText().toString(), image1);
                break;
            case R.id.headview_ll_two:
                headviewStartA(userid2, mTvRankTwoName.getText().toString(), image2);
                break;
            case R.id.headview_ll_three:
                headviewStartA(userid3, mTvRankThreeName.getText().toString(), image3);
                break;
        }
    }

    /**
     * Sets the same extras as the list click, but passes the values as given, so an unfilled slot
     * sends empty strings.
     */
    @SuppressLint("NewApi")
    private void headviewStartA(String user_id, String name, String headimg) {
        Intent intent = new Intent(getActivity(), GamePeopleInfoActivity.class);
        intent.putExtra("userid", user_id);
        intent.putExtra("name", name);
        intent.putExtra("image", headimg);
        intent.putExtra("isSwiperBack", "gamewawa");
        startActivity(intent);
    }

}
