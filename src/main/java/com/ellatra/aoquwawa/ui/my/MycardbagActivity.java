/*
 * Loads card types into a horizontal list and cards into a vertical, paged list through
 * MyCardbagPresenter, using the stored account. intPage and goodid are the shared query state.
 * Tapping a type sets goodid, refresh resets intPage to 1, and load-more increments it. Every
 * reply is applied according to the current intPage. Tapping a hidden password asks the presenter
 * to change that card, and success reloads page 1.
 */
package com.ellatra.aoquwawa.ui.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.my.adapter.MyCardbagAdapter;
import com.ellatra.aoquwawa.ui.my.adapter.MyCardhorAdapter;
import com.ellatra.aoquwawa.ui.my.bean.CardTypeBean;
import com.ellatra.aoquwawa.ui.my.bean.CardbagBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.MyCardbagContract;
import com.ellatra.aoquwawa.ui.my.mvp.presenter.MyCardbagPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

/**
 * 我的卡包: card types on top, the cards of the chosen type below; tapping a hidden password opens it.
 */
public class MycardbagActivity extends BaseActivity implements MyCardbagContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRvType, mRecyclerview;
    private SwipeRefreshLayout mSrFresh;
    private MyCardhorAdapter mTypeAdapter;
    private MyCardbagAdapter mAdapter;
    private MyCardbagPresenter mPresent;
    /**
     * The page to request. Page 1 replaces the list; higher pages append to it.
     */
    private int intPage = 1;
    /**
     * The type filter sent with every card query. It starts empty and is replaced by a type's id
     * when a type is tapped.
     */
    private String goodid = "";

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_mycardbag;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.cardbag_title));
        mRvType = findViewById(R.id.rv_cardtype);
        mRecyclerview = findViewById(R.id.recyclerview);
        mSrFresh = findViewById(R.id.sr_fresh);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvType.setLayoutManager(manager);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mPresent = new MyCardbagPresenter(this);
        // Both adapters start with null data and are filled by the success callbacks.
        mTypeAdapter = new MyCardhorAdapter(null);
        mRvType.setAdapter(mTypeAdapter);
        mAdapter = new MyCardbagAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        mPresent.getCardType(UserSaveDate.getSaveDate().getDate("account"));
        mPresent.getCardList(UserSaveDate.getSaveDate().getDate("account"), intPage, goodid, "");
    }

    @Override
    protected void initEvent() {
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mRvType.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Turns the tapped type's id into the String filter, then restarts from page 1
                // through onRefresh.
                goodid = String.valueOf(mTypeAdapter.getItem(position).getId());
                onRefresh();
            }
        });
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the password view of a card whose state is not 1 starts a change.
                // For example, a card with state 0 goes to the presenter, and a card with state 1
                // is ignored.
                if (view.getId() == R.id.item_tv_cardpwd && 1 != mAdapter.getItem(position).getState()) {
                    mPresent.changeCardType(UserSaveDate.getSaveDate().getDate("account"), mAdapter.getItem(position).getId());
                }
            }
        });
    }

    @Override
    public void getCardTypeSuccess(List<CardTypeBean> list) {
        mTypeAdapter.setNewData(list);
    }

    @Override
    public void getCardListSuccess(List<CardbagBean> list) {
        // Page 1 replaces the rows and later pages append. For example, after two load-mores
        // intPage is 3, and the reply is added below the first two pages.
        if (intPage == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // A null or empty page ends paging; any other page lets the adapter ask for the next one.
        if (list == null || list.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void changeCardTypeSuccess() {
        onRefresh();
    }

    @Override
    public void onFail() {
        // A failed first page clears the list and shows the empty layout, while a failed later
        // page keeps the rows already loaded. Paging stops either way.
        if (intPage == 1) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_layout, null));
        }
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so that getCardListSuccess replaces the rows instead of appending.
        intPage = 1;
        mPresent.getCardList(UserSaveDate.getSaveDate().getDate("account"), intPage, goodid, "");
        // Hides the refresh spinner right after the request is sent, not when the reply arrives.
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Increments before the request, so when the reply arrives, getCardListSuccess sees the
        // new page number and appends.
        intPage++;
        mPresent.getCardList(UserSaveDate.getSaveDate().getDate("account"), intPage, goodid, "");
    }
}
