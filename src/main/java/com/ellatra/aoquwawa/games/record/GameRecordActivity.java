/*
 * Shows the stored account's game records as a paged list and opens a detail screen for a tapped
 * row. initView builds the toolbar, the presenter and the pull-to-refresh layout. initData relies
 * on those: it attaches a GameRecordAdapter, asks the presenter for page 1, and registers the
 * click and load-more listeners. intPage is shared state. Refresh resets it to 1, load-more
 * increments it, and onGameRecordSuccess reads it to decide whether results replace or extend the
 * list. The account comes from UserSaveDate under the key "account".
 */
package com.ellatra.aoquwawa.games.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.games.mvp.contract.GameRecordContract;
import com.ellatra.aoquwawa.games.mvp.presenter.GameRecordPresenter;
import com.ellatra.aoquwawa.games.net_result.GameRecordBean;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class GameRecordActivity extends BaseActivity implements GameRecordContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * This adapter backs the list and every callback below; the Adapter field is never assigned.
     */
    GameRecordAdapter madaprer;
    private Adapter adapter;
    private GameRecordPresenter mPresent;
    /**
     * Sent to the presenter as a decimal string. A value of 1 makes the next success replace the
     * list, and any larger value makes it append.
     */
    private int intPage=1;
    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_game_record;
    }

    @Override
    protected void initView() {
        BaseBarLayoutUtil baseBarLayoutUtil=new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title, getResources().getString(R.string.myGameRecord), getResources().getDrawable(R.drawable.icon_white_back_h),
                new BaseBarNavigation() {
                    @Override
                    public void navigationToDo() {
                        finish();
                    }
                });
        mPresent=new GameRecordPresenter(this);
        smartRefreshLayout= findViewById(R.id.refresh);
        recyclerView= findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Content ignores touches while the refresh animation runs.
        smartRefreshLayout.setDisableContentWhenRefresh(true);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // After 1.5 seconds the page resets to 1 and the request is queued. The refresh
                // animation then finishes at once rather than when the response arrives.
                smartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intPage=1;
                        mPresent.getGameRecord(UserSaveDate.getSaveDate().getDate("account"),intPage+"");
                        smartRefreshLayout.finishRefresh();
                    }
                },1500);
            }
        });



    }

    @Override
    protected void initData() {
        // The adapter starts empty; the first successful response fills it through setNewData.
        madaprer=new GameRecordAdapter(null);
        recyclerView.setAdapter(madaprer);
        mPresent.getGameRecord(UserSaveDate.getSaveDate().getDate("account"),intPage+"");

        // Each extra is read back as a string by GameRecordContentActivity, so the numeric state
        // and record id are turned into strings with +"". The detail screen later compares the
        // status with "0".
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GameRecordActivity.this, GameRecordContentActivity.class);
                intent.putExtra("image", madaprer.getItem(position).getImg());
                intent.putExtra("name", madaprer.getItem(position).getName());
                intent.putExtra("status", madaprer.getItem(position).getState()+"");
                intent.putExtra("time", madaprer.getItem(position).getTime());
                intent.putExtra("record_id", madaprer.getItem(position).getPlay_records_id()+"");
                startActivity(intent);
            }
        });

        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        madaprer.setOnLoadMoreListener(this);
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onGameRecordSuccess(List<GameRecordBean> gameRecordBean) {

        // The page number read here is the current counter, not the page the response was
        // requested for.
        if (intPage==1){
            madaprer.setNewData(gameRecordBean);
        }else {
            madaprer.addData(gameRecordBean);
        }
        // Re-arms load-more so the next scroll to the end can request another page.
        madaprer.loadMoreComplete();

    }

    @Override
    public void onFail(String msg) {

        // Every failure, including one for page 1, marks the list as having no more data.
        madaprer.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the request is sent.
        intPage++;

        mPresent.getGameRecord(UserSaveDate.getSaveDate().getDate("account"),intPage+"");




    }
}
