/*
 * Shows the user's won trophies as a paged list under a header holding avatar, name and stamp text
 * read from UserSaveDate. Ticking a row's checkbox, or pressing select-all, keeps the static save
 * list in step through issave. The shipment and exchange buttons hand that list to
 * ShipmentsActivity or ExchangeActivity as the "data_ss" parcelable extra, then clear it and
 * untick every row. onResume and pull-to-refresh reset to page 1 and drop the selection, load-more
 * raises intPage, and ongetMydollSuccess replaces or appends rows depending on intPage.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.trophy.Exchange.ExchangeActivity;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.trophy.shipments.ShipmentsActivity;
import com.ellatra.aoquwawa.ui.mydoll.adapter.MydollAdapter;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MydollContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.MydollPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.ArrayList;
import java.util.List;

public class MyDollsFragment extends BaseFragmnet implements View.OnClickListener, MydollContract.View, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page sent to the presenter as a string; when it is 1 the next successful result replaces the
     * rows, and any higher value appends them.
     */
    private int intPage=1;
    private RecyclerView mRecyclerview;
    private MydollAdapter mAdapter;
    private SwipeRefreshLayout mSrFresh;
    private ImageView mIvAvator;
    private TextView mTvName,mTvNum,mTvMyStamp,mTvGameRecord;
    /**
     * Built by the shipment or exchange branch and read by the private startActivity(), so it must
     * be assigned before that call.
     */
    private Intent intent;
    /**
     * Static, so every instance of this fragment shares it and it outlives a single view; holds
     * the ticked trophies in tick order and is emptied on resume, refresh, after a launch and in
     * onDestroy.
     */
    public static List<Trophy> save = new ArrayList<>();
    private MydollPresenter mPresent;

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_mydoll;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.MyWawa));
        // The presenter reports back through ongetMydollSuccess and onGetMydollFail.
        mPresent = new MydollPresenter(this);
        mTvGameRecord = view.findViewById(R.id.tv_click);
        mTvGameRecord.setText(getResources().getString(R.string.selectAll));
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mSrFresh = view.findViewById(R.id.sr_fresh);
        view.findViewById(R.id.exchange).setOnClickListener(this);
        view.findViewById(R.id.toredeem).setOnClickListener(this);
        view.findViewById(R.id.shipments).setOnClickListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTvGameRecord.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Starts without data; rows arrive later through setNewData or addData.
        mAdapter = new MydollAdapter(null);
        mRecyclerview.setAdapter(mAdapter);
        // The header is inflated with no parent and attached to the adapter, so the header fields
        // below are looked up in it rather than in the fragment's root view.
        View headview = getLayoutInflater().inflate(R.layout.headview_mydoll, null);
        mTvMyStamp = headview.findViewById(R.id.a_num);
        mIvAvator = headview.findViewById(R.id.icon);
        mTvName = headview.findViewById(R.id.name);
        mTvNum = headview.findViewById(R.id.num);
        mAdapter.addHeaderView(headview);

        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);

        // Header values come from the stored keys "weixin_icon", "name" and "stamp".
        Common.glideimage(mIvAvator, UserSaveDate.getSaveDate().getDate("weixin_icon"));
        mTvName.setText(UserSaveDate.getSaveDate().getDate("name"));
        mTvMyStamp.setText(UserSaveDate.getSaveDate().getDate("stamp"));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // If this runs while the header fields are still null, setText throws and the exception is
        // only printed, so hiding or showing the fragment never crashes here.
        try {
            Common.glideimage(mIvAvator, UserSaveDate.getSaveDate().getDate("weixin_icon"));
            mTvName.setText(UserSaveDate.getSaveDate().getDate("name"));
            mTvMyStamp.setText(UserSaveDate.getSaveDate().getDate("stamp"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.checkbox:
                        // Flips the tick, then issave adds or removes the item so save matches
                        // what is shown.
                        mAdapter.getItem(position).setIscheck(!mAdapter.getItem(position).ischeck());
                        issave(mAdapter.getItem(position));
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter!=null){
            mAdapter.setNewData(null);
        }
        intPage = 1;
        // Removing a list from itself empties it.
        save.removeAll(save);
        mPresent.getMydoll(UserSaveDate.getSaveDate().getDate("account"), intPage + "");
        // The spinner is hidden right after the request is sent, not when the response arrives.
        mSrFresh.setRefreshing(false);
    }


    //获取我的娃娃列表成功
    @Override
    public void ongetMydollSuccess(List<Trophy> mydollBeans) {
        // Every received item starts unticked, matching the selection that was just emptied.
        for (int i = 0; i < mydollBeans.size(); i++) {
            mydollBeans.get(i).setIscheck(false);
        }
        mAdapter.notifyDataSetChanged();
        // The total shown in the header comes from the first item's getSum, placed between two
        // string resources.
        mTvNum.setText(getResources().getString(R.string.gongzhuadao)+""+mydollBeans.get(0).getSum()+""+getResources().getString(R.string.ci));
        // Example: after two load-more requests intPage is 3, so the rows are appended and the
        // load-more footer is released.
        if (intPage == 1) {
            mAdapter.setNewData(mydollBeans);
        } else {
            mAdapter.addData(mydollBeans);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFail(String result) {

    }

    @Override
    public void onGetMydollFail() {
        // Marks the list as fully loaded so the adapter stops asking for further pages until a
        // refresh resets it.
        mAdapter.loadMoreEnd();
    }


    @Override
    public void onRefresh() {
        if(mAdapter!=null){
            mAdapter.setNewData(null);
        }
        intPage = 1;
        save.removeAll(save);
        mPresent.getMydoll(UserSaveDate.getSaveDate().getDate("account"), intPage + "");
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request and is not lowered if it fails.
        intPage++;
        mPresent.getMydoll(UserSaveDate.getSaveDate().getDate("account"), intPage + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_click:
                // Every item ends up ticked. issave keeps save in step with the ticks.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Skipping already ticked items keeps issave from adding the same item to save
                    // twice.
                    if (mAdapter.getItem(i).ischeck()) continue;
                    mAdapter.getItem(i).setIscheck(true);
                    issave(mAdapter.getItem(i));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.shipments:
                if (getSave().size() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.fahuoduihuantishi), Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(getActivity(), ShipmentsActivity.class);
                    final List<Trophy> save = getSave();
                    for (int i = 0; i < save.size(); i++) {
                        // Any selected item with good type 4 adds the "gametype" extra; if it is
                        // the only selection, a toast is shown and the method returns with the
                        // selection left as it was.
                        if (4 == save.get(i).getGood_type()) {
                            intent.putExtra("gametype", "true");
                            if (getSave().size() == 1) {
                                showToast("福利娃娃不能单独发货");
                                return;
                            }
                        }
                    }
                    startActivity();
                    // After the launch the selection is emptied and every row unticked, so the
                    // screen starts with nothing selected.
                    getSave().clear();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setIscheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.exchange:
                exchangeType("1");
                break;
            case R.id.toredeem:
                exchangeType("2");
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because save is static, clearing it here keeps selections from carrying over to a later
        // instance.
        getSave().clear();
    }

    /**
     * Adds on tick and removes on untick; List.remove drops the first element equal to data.
     */
    public void issave(Trophy data) {
        if (data.ischeck()) {
            save.add(data);
        } else {
            save.remove(data);
        }
    }

    public List<Trophy> getSave() {
        return save;
    }

    private void startActivity() {
        try {
            Log.i("ypz",String.valueOf(getSave()==null));
            // The cast holds because save is created as an ArrayList, which
            // putParcelableArrayListExtra requires; any failure during the launch is logged under
            // "ypz" and not rethrown.
            ArrayList<Trophy> trophies = (ArrayList<Trophy>) getSave();
            Log.i("ypz",String.valueOf(trophies == null) + trophies.size());
            intent.putParcelableArrayListExtra("data_ss", trophies);
            Log.i("ypz",String.valueOf(intent));
            startActivity(intent);
        } catch (Exception e) {
            Log.i("ypz",e.getMessage());
        }
    }

    /**
     * type is "1" for the exchange button and "2" for toredeem and is passed as the "type" extra;
     * the whole selection is refused with the outBigDoll toast if any item has getType() equal to
     * 1.
     */
    private void exchangeType(String type) {
        if (getSave().size() != 0) {
            final List<Trophy> save = getSave();
            for (int i = 0; i < save.size(); i++) {
                if (1 == save.get(i).getType()) {
                    showToast(getResources().getString(R.string.outBigDoll));
                    return;
                }
            }
            intent = new Intent(getActivity(), ExchangeActivity.class);
            intent.putExtra("type", type);
            startActivity();
            getSave().clear();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setIscheck(false);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.fahuoduihuantishi), Toast.LENGTH_SHORT).show();
        }
    }

    public static MyDollsFragment newInstance() {
        return new MyDollsFragment();
    }
}
