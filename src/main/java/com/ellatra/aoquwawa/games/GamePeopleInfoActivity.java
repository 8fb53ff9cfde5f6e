/*
 * Screen listing a user's entries in a two-column grid, with the avatar, name and user id taken
 * from intent extras. Rows arrive in pages through GamePeopleinfoPresenter, which calls back
 * ongetGamePinfoSuccess or onFail. initData asks for page 1, a swipe refresh asks for page 1 again
 * after a delay, and load-more asks for the next page. A reply shorter than 10 rows tells the
 * adapter there is nothing more to load, and the first page also supplies the total shown at the
 * top.
 */
package com.ellatra.aoquwawa.games;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.games.adapter.GamePeopleInfoAdapter;
import com.ellatra.aoquwawa.games.mvp.contract.GamePeopleinfoContract;
import com.ellatra.aoquwawa.games.mvp.presenter.GamePeopleinfoPresenter;
import com.ellatra.aoquwawa.games.net_result.GamePeopleinfoBean;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class GamePeopleInfoActivity extends BaseActivity implements
        GamePeopleinfoContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private ImageView mIvAvator;
    private TextView mTvNum;
    private TextView mTvName;
    GamePeopleinfoPresenter mPresent;
    private GamePeopleInfoAdapter mAdapter;
    private SwipeRefreshLayout msrFresh;
    /**
     * The page number is 1-based. Refresh resets it to 1, and each load-more request raises it by
     * one before the request goes out; a failed request lowers it again.
     */
    private int intPage = 1;


    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_gamepeopleinfo;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.gamepeopleinfo));
        // The presenter gets this activity as its view, so its results come back through
        // ongetGamePinfoSuccess and onFail.
        mPresent = new GamePeopleinfoPresenter(this);

        msrFresh = findViewById(R.id.sr_fresh);
        mIvAvator = findViewById(R.id.iv_image);
        mTvNum = findViewById(R.id.tv_num);
        mTvName = findViewById(R.id.tv_name);

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        mIvAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar only plays the particle effect; it does not navigate
                // anywhere.
                Common.parTicleSmasher(mIvAvator, GamePeopleInfoActivity.this);
            }
        });
    }

    @Override
    protected void initData() {

        // Starts with no data, so nothing is shown until the first reply arrives or the empty view
        // is set.
        mAdapter = new GamePeopleInfoAdapter(null);
        mAdapter.openLoadAnimation(2);
        mRecyclerView.setAdapter(mAdapter);
        Common.glideimage(mIvAvator, getIntent().getStringExtra("image"));
        // Shows the name followed by the id in parentheses; with name "Amy" and userid "42" this
        // reads "Amy(42)".
        mTvName.setText(String.format("%s(%s)", getIntent().getStringExtra("name"), getIntent().getStringExtra("userid")));

        // The first request uses the saved account, the userid extra and intPage as a string,
        // which is "1" here.
        mPresent.onGetGamePinfo(
                UserSaveDate.getSaveDate().getDate("account"), getIntent().getStringExtra("userid"), String.valueOf(intPage));
        msrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Common.parTicleSmasher(view, GamePeopleInfoActivity.this);
            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void ongetGamePinfoSuccess(List<GamePeopleinfoBean> peopleinfoBeans) {

        if (intPage == 1) {
            // An empty first page sets the empty view but does not call setNewData, so rows from
            // an earlier load stay in the adapter.
            if (peopleinfoBeans.size() == 0) {
                View view = getLayoutInflater().inflate(R.layout.empty_layout, null);
                mAdapter.setEmptyView(view);
            } else {
                mAdapter.setNewData(peopleinfoBeans);
                // The total comes from the first row's getCnt, so it is only read when at least
                // one row arrived.
                mTvNum.setText(String.format(getResources().getString(R.string.gongzhuadao) + "：%d" + getResources().getString(R.string.ci), peopleinfoBeans.get(0).getCnt()));
                // Pages hold up to 10 rows: with 7 rows the list is marked as ended, while with 10
                // rows another load-more may follow.
                if (peopleinfoBeans.size() < 10) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

        } else {
            // Later pages are appended to the rows already shown instead of replacing them.
            mAdapter.addData(peopleinfoBeans);
            if (peopleinfoBeans.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onFail(String error) {
        // A failed later page is asked for again on the next load-more.
        if (intPage > 1) {
            intPage -= 1;
        }
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onRefresh() {
        // Waits 1500 ms before resetting to page 1 and asking again. The spinner stops right after
        // the request is sent, not when its reply arrives.
        msrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                intPage = 1;
                mPresent.onGetGamePinfo(
                        UserSaveDate.getSaveDate().getDate("account"), getIntent().getStringExtra("userid"), String.valueOf(intPage));
                msrFresh.setRefreshing(false);
            }
        }, 1500);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request goes out, so the reply handler sees intPage
        // greater than 1 and appends.
        intPage += 1;
        mPresent.onGetGamePinfo(
                UserSaveDate.getSaveDate().getDate("account"), getIntent().getStringExtra("userid"), String.valueOf(intPage));
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is turned off only when the "isSwiperBack" extra is exactly "gamewawa"; a
        // missing extra leaves it on.
        return !"gamewawa".equals(getIntent().getStringExtra("isSwiperBack"));
    }
}
