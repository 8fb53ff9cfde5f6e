/*
 * Shows a two-column grid of score-shop items for the category named by the "score_class_id"
 * extra, loading pages through MyScoreShopChildPresenter. initView requests page 1,
 * pull-to-refresh resets to page 1 after a one-second delay, and load-more raises intPage.
 * getShopListSuccess replaces rows on page 1 and appends them otherwise. Tapping a tile opens
 * BabyDetailsActivity for that item.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.ui.mydoll.adapter.MyScoreShopAdapter;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MyScoreShopChildContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.MyScoreShopChildPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class MyScoreShopChildFragment extends BaseActivity implements MyScoreShopChildContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private MyScoreShopAdapter mAdapter;
    /**
     * Page sent to the presenter; when it is 1 the result replaces the grid, and otherwise it is
     * appended.
     */
    private int intPage = 1;
    private MyScoreShopChildPresenter mPresenter;
    private SwipeRefreshLayout mSrFresh;
    @Override
    protected int setActivityLayoutID() {
        return R.layout.fragment_free;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        mPresenter = new MyScoreShopChildPresenter(this);
        mRecyclerView = findViewById(R.id.recyclerview);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new MyScoreShopAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The first page is requested only once the adapter exists, since the success callback
        // writes into mAdapter.
        mPresenter.getShopList(UserSaveDate.getSaveDate().getDate("account"), intPage, getIntent().getStringExtra("score_class_id"));
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's score and good id are sent as strings together with type "1";
                // position indexes getData directly because this grid has no header.
                Intent intent=new Intent(MyScoreShopChildFragment.this,BabyDetailsActivity.class);
                intent.putExtra("name","宝贝详情");
                intent.putExtra("type","1");
                intent.putExtra("score",String.valueOf(mAdapter.getData().get(position).getScore()));
                intent.putExtra("goodid",String.valueOf(mAdapter.getData().get(position).getGood_id()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void getShopListSuccess(List<ScoreDollBean> dollBeans) {
        if (intPage == 1) {
            mAdapter.setNewData(dollBeans);
        } else {
            mAdapter.addData(dollBeans);
        }
        // The spinner is ended after the first page as well as after appended pages; an empty page
        // ends the list.
        if (dollBeans == null || dollBeans.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFail() {
        // An empty view is set only for a failed first page; a failed later page just ends loading
        // and keeps the rows already shown.
        if (intPage == 1) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            mAdapter.setEmptyView(emptyView);
        }
        mAdapter.loadMoreEnd();

    }

    @Override
    public void onRefresh() {
        // The reload waits 1000 ms, and the spinner is hidden once the request is sent rather than
        // when its result comes back.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                intPage = 1;
                mPresenter.getShopList(UserSaveDate.getSaveDate().getDate("account"), intPage, getIntent().getStringExtra("score_class_id"));
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request and is not lowered on failure, where onFail ends
        // further loading.
        intPage++;
        mPresenter.getShopList(UserSaveDate.getSaveDate().getDate("account"), intPage, getIntent().getStringExtra("score_class_id"));
    }
}
