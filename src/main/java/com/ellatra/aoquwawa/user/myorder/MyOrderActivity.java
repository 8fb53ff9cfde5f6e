/*
 * Shows the saved account's orders one page at a time in a recycler view. Pull-to-refresh goes
 * back to page 1, and the adapter's load-more callback asks for the next page. The shared counter
 * intPage is set before each request to the presenter. When the presenter reports back through
 * showData or showLoadMore, those methods read intPage to decide whether to replace or append the
 * list and whether the empty placeholder applies.
 */
package com.ellatra.aoquwawa.user.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appUtil.BaseBarLayoutUtil;
import appUtil.BaseBarNavigation;
import appUtil.RecylerViewSupporInit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.myorder.adapter.MyOrderAdapterG;
import com.ellatra.aoquwawa.user.myorder.net_result.OrderItem;

import java.util.List;

public class MyOrderActivity extends MvpActivity<MyOrderView,MyOrderPresenter> implements MyOrderView,BaseQuickAdapter.RequestLoadMoreListener{
    private MyOrderAdapterG myOrderAdapter;
    private RecyclerView recyclerView;
    /**
     * Page number of the most recent request, starting at 1. showData and showLoadMore compare it
     * with 1 to tell the first page from later ones.
     */
    private int intPage=1;
    private SmartRefreshLayout smartRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initView();
    }

    private void initView() {
        BaseBarLayoutUtil baseBarLayoutUtil=new BaseBarLayoutUtil();
        baseBarLayoutUtil.initBar(this, R.id.toolbar, R.id.title, getResources().getString(R.string.myOrder), getResources().getDrawable(R.drawable.icon_white_back_h), new BaseBarNavigation() {
            @Override
            public void navigationToDo() {
                finish();
            }
        });
        recyclerView=findViewById(R.id.recycleView);
        RecylerViewSupporInit.getRecylerViewSupporInit().initLinearLayoutManager(recyclerView,this,LinearLayoutManager.VERTICAL,true,
        getResources().getDimensionPixelSize(R.dimen.recyclerViewGirld_pandding),getResources().getColor(R.color.colorGary));
        // Asks for page 1 as soon as the screen is built. The rows arrive later through showData.
        getPresenter().getOrderP(UserSaveDate.getSaveDate().getDate("account"),intPage);
        // The adapter starts with no data. The first showData call, with intPage still 1, fills it
        // through setNewData.
        myOrderAdapter=new MyOrderAdapterG(null);
        recyclerView.setAdapter(myOrderAdapter);
        myOrderAdapter.setOnLoadMoreListener(this);
        smartRefreshLayout=findViewById(R.id.sm);
        // Content touches are blocked while a load or refresh is in progress.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next showData replace the list instead of appending to
                // it.
                intPage=1;
                getPresenter().getOrderP(UserSaveDate.getSaveDate().getDate("account"),intPage);
                // The refresh indicator is closed right after the request is sent, not when its
                // result arrives.
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    @NonNull
    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    public void showData(List<OrderItem> orderItems) {
        // For example, after two load-more requests intPage is 3, so the returned rows are
        // appended below the existing ones.
        if(intPage==1){
            myOrderAdapter.setNewData(orderItems);
        }else{
            myOrderAdapter.addData(orderItems);
        }
        // Marks this load-more round finished so the adapter can request another page when the
        // user scrolls to the end.
        myOrderAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadMore() {
        // nothing loaded on the first page: show the empty placeholder
        if(intPage==1) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            myOrderAdapter.setEmptyView(emptyView);
        }
        // Tells the adapter that no further pages will come, so it stops calling
        // onLoadMoreRequested.
        myOrderAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is raised before the request, so showData sees the new page number when the
        // result comes back.
        intPage++;
        getPresenter().getOrderP(UserSaveDate.getSaveDate().getDate("account"),intPage);
    }
}
