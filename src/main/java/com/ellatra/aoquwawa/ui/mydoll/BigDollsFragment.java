/*
 * Shows the exchangeable dolls as a two-column paged grid and opens ExchangeDollsActivity for the
 * tapped doll. initView builds the views and presenter, and initData attaches the adapter and
 * requests page 1. Later pages come from load-more scrolling, which bumps intPage before each
 * request. The success callback uses intPage to choose between replacing and appending, so intPage
 * must already hold the requested page when the result arrives. Pull-to-refresh resets intPage to
 * 1 after a one-second delay and reloads from the start.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.ui.mydoll.adapter.BigDollAdapter;
import com.ellatra.aoquwawa.ui.mydoll.bean.BigdollsBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.BigDollsContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.BigDollsPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class BigDollsFragment extends BaseFragmnet implements BigDollsContract.View,BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{
    private RecyclerView mRecyclerview;
    private BigDollAdapter mAdapter;
    private SwipeRefreshLayout mSrFresh;
    /**
     * Page number of the most recent request, starting at 1; it is sent to the presenter as a
     * string.
     */
    private int intPage;
    private BigDollsPresenter mPresenter;
    private TextView mTvExchangeRecord;

    public static BigDollsFragment newInstance(){
        return new BigDollsFragment();
    }
    public BigDollsFragment() {
        this.intPage=1;
    }

    protected int setFragmentLayoutID() {
        return R.layout.fragment_exchangedolls;
    }

    protected void initView() {
        this.mPresenter=new BigDollsPresenter(this);
        setTitle("兑换娃娃");
        this.mTvExchangeRecord=this.view.findViewById(R.id.tv_click);
        this.mTvExchangeRecord.setText("兑换记录");
        this.mTvExchangeRecord.setVisibility(View.GONE);
        this.mRecyclerview=this.view.findViewById(R.id.recyclerview);
        this.mSrFresh=this.view.findViewById(R.id.sr_fresh);
        this.mRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        this.mTvExchangeRecord.setOnClickListener(this);
    }

    protected void initData() {
        // The adapter starts empty; the first page fills it through setNewData once the request
        // returns.
        this.mAdapter=new BigDollAdapter(null);
        this.mRecyclerview.setAdapter(this.mAdapter);
        this.mPresenter.getBigdolls(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(this.intPage));
        this.mAdapter.setOnLoadMoreListener(this);
        this.mSrFresh.setOnRefreshListener(this);
    }

    protected void initEvent() {
        this.mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(BigDollsFragment.this.getActivity(),ExchangeDollsActivity.class);
                // Each extra is read from the item at the tapped position; the coin cost and good
                // id are turned into strings by concatenating with "", so a good id of 12 is sent
                // as "12".
                intent.putExtra("image", BigDollsFragment.this.mAdapter.getItem(position).getImg());
                intent.putExtra("name", BigDollsFragment.this.mAdapter.getItem(position).getName());
                intent.putExtra("diamond", "" + BigDollsFragment.this.mAdapter.getItem(position).getChange_coins());
                intent.putExtra("gift_id", "" + BigDollsFragment.this.mAdapter.getItem(position).getGood_id());
                BigDollsFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    public void ongetBigdollsSuccess(List<BigdollsBean> beanList) {
        // Page 1, from the first load or a refresh, replaces the list and any later page appends.
        // For example, after two load-more calls intPage is 3 and that result is added to the end.
        if (this.intPage==1){
            this.mAdapter.setNewData(beanList);
        }else{
            this.mAdapter.addData(beanList);
        }
        // Marks this page as done so the adapter can fire another load-more at the bottom of the
        // list.
        this.mAdapter.loadMoreComplete();
    }

    @Override
    public void onFail() {
        // Any failure marks loading as ended, so the adapter stops asking for further pages.
        this.mAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request so ongetBigdollsSuccess sees the new value and
        // appends instead of replacing.
        this.intPage++;
        this.mPresenter.getBigdolls(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(this.intPage));
    }

    @Override
    public void onRefresh() {
        // The reload runs one second after the pull, and the spinner is cleared right after the
        // request is sent rather than when its result arrives.
        this.mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting to 1 makes the reply replace the list instead of being appended to it.
                BigDollsFragment.this.intPage =1;
                BigDollsFragment.this.mPresenter.getBigdolls(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(BigDollsFragment.this.intPage));
                BigDollsFragment.this.mSrFresh.setRefreshing(false);
            }
        },1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_click:
                startActivity(new Intent(getActivity(),ExChangeRecordActivity.class));
                break;
        }
    }
}
