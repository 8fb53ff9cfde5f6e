/*
 * Shows one category of machines in a two-column grid, titled from the "name" extra and loaded by
 * category id from the "classid" extra together with the saved account. MeanContentPresenter does
 * the fetching and reports back through ongetClassIfcationSuccess or onFail. onResume,
 * pull-to-refresh and the adapter's load-more request all call the same presenter method with the
 * current value of intPage. A tap on a card opens a game screen chosen by its state, game type and
 * classify, and the details button on a card opens BabyDetailsActivity.
 */
package com.ellatra.aoquwawa.ui.main;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.games.CoinFactoryGameActivity;
import com.ellatra.aoquwawa.games.WawaGameActivity;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.adapter.MainFragmentAdapter;
import com.ellatra.aoquwawa.ui.main.mvp.contract.MeanContentContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.MeanContentPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

/**
 * 各种各样的页面
 */
public class MeanContentActivity extends BaseActivity implements MeanContentContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private MeanContentPresenter mPresnter;
    private SwipeRefreshLayout mSrFresh;
    private RecyclerView mRecyclerview;
    private MainFragmentAdapter mAdapter;
    /**
     * Page number sent to the presenter as a string; refresh resets it to 1, and each load-more
     * request adds one before fetching.
     */
    private int intPage = 1;


    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_mean;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("name"));
        mPresnter = new MeanContentPresenter(this);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with no data; the list is filled later by setNewData in
        // ongetClassIfcationSuccess.
        mAdapter = new MainFragmentAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                //0为娃娃机
                if (mAdapter.getItem(position).getState() < 0) {
                    // Reached when state is negative, which marks the machine as under
                    // maintenance: only this toast is shown, and the game type is not checked.
                    Toast.makeText(MeanContentActivity.this, "机器维护中...", Toast.LENGTH_SHORT).show();
                } else if (0 == mAdapter.getItem(position).getGame_type()) {
                    // Game type 0 picks the screen by classify: 12 opens CoinFactoryGameActivity
                    // and any other value opens WawaGameActivity, and both get the same extras
                    // below. A game type other than 0 or 1 opens nothing.
                    Intent intent = new Intent(MeanContentActivity.this, 12 == mAdapter.getItem(position).getClassify() ? CoinFactoryGameActivity.class : WawaGameActivity.class);
                    intent.putExtra("mac_add", mAdapter.getItem(position).getMac_addr());
                    intent.putExtra("mac_id", mAdapter.getItem(position).getMac_id());
                    intent.putExtra("good_id", "" + mAdapter.getItem(position).getGood_id());
                    intent.putExtra("mac_no", mAdapter.getItem(position).getMac_no());
                    intent.putExtra("name", mAdapter.getItem(position).getName());
                    intent.putExtra("img", mAdapter.getItem(position).getImg());
                    intent.putExtra("url1", mAdapter.getItem(position).getRd_url1());
                    intent.putExtra("url2", mAdapter.getItem(position).getRd_url2());
                    intent.putExtra("state", mAdapter.getItem(position).getState());
                    intent.putExtra("msg", mAdapter.getItem(position).getMsg());
                    // The price is passed twice: as a string under "pirce" and with its own type
                    // under "priceValue".
                    intent.putExtra("pirce", String.valueOf(mAdapter.getItem(position).getPrice()));
                    intent.putExtra("classify", mAdapter.getItem(position).getClassify());
                    intent.putExtra("priceValue", mAdapter.getItem(position).getPrice());

                    intent.putExtra("boll", String.valueOf(mAdapter.getItem(position).getBall()));
                    intent.putExtra("lucky", String.valueOf(mAdapter.getItem(position).getLucky()));
                    startActivity(intent);
                } else if (1 == mAdapter.getItem(position).getGame_type()) {
                    //1為遊戲機
                    Intent intent = new Intent(MeanContentActivity.this, CattleGameWebActivity.class);
                    // The web game screen gets only three values: the machine id converted to a
                    // string, the image and the name.
                    intent.putExtra("macid", String.valueOf(mAdapter.getItem(position).getMac_id()));
                    intent.putExtra("image", mAdapter.getItem(position).getImg());
                    intent.putExtra("title", mAdapter.getItem(position).getName());
                    startActivity(intent);
                }
            }
        });
        //内部点击事件
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_tv_babydetails://宝贝详情点击事件
                        Intent intent = new Intent(MeanContentActivity.this, BabyDetailsActivity.class);
                        intent.putExtra("goodid", String.valueOf(mAdapter.getItem(position).getGood_id()));
                        intent.putExtra("price", String.valueOf(mAdapter.getItem(position).getPrice()));
                        intent.putExtra("ball", String.valueOf(mAdapter.getItem(position).getBall()));
                        // The title is the baby-details string only when classify is below 3 and
                        // the game type is not 1. For example, classify 2 with game type 0 gives
                        // babyDetails, while classify 2 with game type 1, or classify 5, gives
                        // gameShows.
                        intent.putExtra("name", (3 > mAdapter.getItem(position).getClassify()) && (1 != mAdapter.getItem(position).getGame_type()) ? getResources().getString(R.string.babyDetails) : getResources().getString(R.string.gameShows));
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void ongetClassIfcationSuccess(List<FreeBean> res) {
        mAdapter.setNewData(res);
        // Load-more is marked as ended after every successful reply, so the adapter stops asking
        // for further pages.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onFail() {
        // The empty view is set only when the first page fails; for a later page only the
        // load-more state is ended.
        if (intPage == 1)
            mAdapter.setEmptyView(emptyView());
        mAdapter.loadMoreEnd();
    }

    //刷新
    @Override
    public void onRefresh() {
        intPage = 1;
        mPresnter.getClassIfcationList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), getIntent().getStringExtra("classid"));
        // The spinner is cleared as soon as the request is sent, not when the reply arrives.
        mSrFresh.setRefreshing(false);
    }

    ///加载更多
    @Override
    public void onLoadMoreRequested() {
        intPage++;
        mPresnter.getClassIfcationList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), getIntent().getStringExtra("classid"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen, so the list is fetched again with
        // whatever page intPage holds at that moment.
        mPresnter.getClassIfcationList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), getIntent().getStringExtra("classid"));

    }
}
