/*
 * Shows a two-column grid of machine items that a presenter loads page by page, with
 * pull-to-refresh and load-more. Each request sends the saved account, the current page as a
 * string and "2" to getInDex, and the presenter answers through getInDexSuccess or onFail. The
 * intPage field is shared by onRefresh, onLoadMoreRequested and onFail. initData relies on the
 * presenter and RecyclerView that initView creates. A tap on an item goes to a maintenance toast,
 * a category screen, or one of two game screens, depending on the item's state, class_id and
 * game_type.
 */
package com.ellatra.aoquwawa.ui.free;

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
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.games.WawaGameActivity;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.free.mvp.contract.FreeFragmentContract;
import com.ellatra.aoquwawa.ui.free.mvp.presenter.FreeFragmentPresenter;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.ui.main.CattleGameWebActivity;
import com.ellatra.aoquwawa.ui.main.MeanContentActivity;
import com.ellatra.aoquwawa.ui.main.adapter.MainFragmentAdapter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class FreeFragment extends BaseFragmnet implements SwipeRefreshLayout.OnRefreshListener, FreeFragmentContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private MainFragmentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSrFresh;
    private FreeFragmentPresenter mPresent;
    /**
     * The page counter starts at 1. onRefresh resets it, load-more increments it, and onFail
     * checks it to decide whether to show the empty view.
     */
    private int intPage = 1;

    public static FreeFragment newInstance() {
        return new FreeFragment();
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_free;
    }

    @Override
    protected void initView(){
        setTitle(getResources().getString(R.string.leCatchZone));
        // The presenter reports back through the FreeFragmentContract.View callbacks that this
        // fragment implements.
        mPresent = new FreeFragmentPresenter(this);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSrFresh = view.findViewById(R.id.sr_fresh);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

    }

    @Override
    protected void initData() {
        // The adapter starts with no data and stays empty until the first response reaches
        // getInDexSuccess.
        mAdapter = new MainFragmentAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        // This is the first request, for page 1. The account is read from the saved user data on
        // every call.
        mPresent.getInDex(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "2");

        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A negative state means the machine is under maintenance: the toast says so and
                // nothing opens.
                if (mAdapter.getItem(position).getState() <0){
                    Toast.makeText(getActivity(),"机器维护中...",Toast.LENGTH_SHORT).show();
                }else {
                    // A positive class_id marks a category. It opens MeanContentActivity, with the
                    // class id sent as a string because of the appended "".
                    if (mAdapter.getItem(position).getClass_id()>0){
                        Intent intent = new Intent(getActivity(), MeanContentActivity.class);
                        intent.putExtra("name",mAdapter.getItem(position).getName());
                        intent.putExtra("classid",mAdapter.getItem(position).getClass_id()+"");

                        startActivity(intent);
                    }else {
                        // Only game_type 0 and 1 are handled. Any other value does nothing when
                        // tapped.
                        if (mAdapter.getItem(position).getGame_type() == 0) {
                            Intent intent = new Intent(getActivity(), WawaGameActivity.class);
                            // The extra keys, including the spellings "pirce" and "boll", must
                            // match what the receiving activity reads. The price goes in twice: as
                            // a string under "pirce" and as its raw value under "priceValue".
                            intent.putExtra("mac_add",mAdapter.getItem(position).getMac_addr());
                            intent.putExtra("mac_id",mAdapter.getItem(position).getMac_id());
                            intent.putExtra("good_id",mAdapter.getItem(position).getGood_id()+"");
                            intent.putExtra("mac_no",mAdapter.getItem(position).getMac_no());
                            intent.putExtra("name",mAdapter.getItem(position).getName());
                            intent.putExtra("img",mAdapter.getItem(position).getImg());
                            intent.putExtra("url1",mAdapter.getItem(position).getRd_url1());
                            intent.putExtra("url2",mAdapter.getItem(position).getRd_url2());
                            intent.putExtra("state",mAdapter.getItem(position).getState());
                            intent.putExtra("msg",mAdapter.getItem(position).getMsg());
                            intent.putExtra("pirce",String.valueOf(mAdapter.getItem(position).getPrice()));
                            intent.putExtra("classify",mAdapter.getItem(position).getClassify());
                            intent.putExtra("priceValue",mAdapter.getItem(position).getPrice());
                            intent.putExtra("boll",String.valueOf(mAdapter.getItem(position).getBall()));

                            startActivity(intent);
                        }else if (mAdapter.getItem(position).getGame_type() == 1){
                            Intent intent = new Intent(getActivity(), CattleGameWebActivity.class);
                            // Here mac_id is sent as a string under "macid", unlike the key
                            // "mac_id" used for the other game screen.
                            intent.putExtra("macid",String.valueOf(mAdapter.getItem(position).getMac_id()));
                            intent.putExtra("image",mAdapter.getItem(position).getImg());
                            intent.putExtra("title",mAdapter.getItem(position).getName());
                            startActivity(intent);
                        }

                    }

                }

            }
        });

        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item_tv_babydetails child view is handled. Clicks on other child views
                // are ignored.
                switch (view.getId()) {
                    case R.id.item_tv_babydetails:
                        Intent intent = new Intent(getActivity(), BabyDetailsActivity.class);
                        intent.putExtra("goodid", String.valueOf(mAdapter.getItem(position).getGood_id()));
                        intent.putExtra("price", String.valueOf(mAdapter.getItem(position).getPrice()));
                        intent.putExtra("ball", String.valueOf(mAdapter.getItem(position).getBall()));

                        // The title is "宝贝详情" (item details) only when classify is below 3 and
                        // game_type is not 1. For example, classify 2 with game_type 0 gives
                        // details, while classify 3, or game_type 1, gives "玩法说明" (how to play).
                        intent.putExtra("name",3>mAdapter.getItem(position).getClassify() && 1 != mAdapter.getItem(position).getGame_type()?"宝贝详情":"玩法说明");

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
    public void onRefresh() {
        // Resetting to 1 makes the refresh request page 1 again.
        intPage = 1;
        mPresent.getInDex(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "2");
        // The spinner is dismissed right after the request is sent, not when the response arrives.
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void getInDexSuccess(List<FreeBean> freeBeans) {
        // setNewData replaces the whole list with the items for whichever page was requested.
        // loadMoreEnd then tells the adapter there is nothing further to load.
        mAdapter.setNewData(freeBeans);
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onFail(String error) {
        // The empty view is set only when the first page fails. A failure on a later page just
        // ends load-more.
        if (intPage == 1) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            mAdapter.setEmptyView(emptyView);
        }
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request is sent and is not rolled back if the request
        // fails.
        intPage++;

        mPresent.getInDex(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "2");
    }
}
