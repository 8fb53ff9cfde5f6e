/*
 * Shows the user's won trophies in a paged list that can be refreshed, lets the user check items,
 * and passes the checked ones to an exchange or shipment screen. On resume and on refresh, page 1
 * is requested through the presenter, which answers with ongetMydollSuccess or onGetMydollFail,
 * and load-more then asks for the following pages. Selection lives in two places: each Trophy's
 * check flag and the static save list. issave keeps these two in step, and every path that
 * launches another screen clears both.
 */
package com.ellatra.aoquwawa.trophy;

import android.content.Intent;
import android.os.Parcelable;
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
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.trophy.Exchange.ExchangeActivity;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.trophy.shipments.ShipmentsActivity;
import com.ellatra.aoquwawa.ui.mydoll.adapter.MydollAdapter;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MydollContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.MydollPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.ArrayList;
import java.util.List;

public class TrophyActivity extends BaseActivity implements View.OnClickListener, MydollContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Static, so it is shared by every instance and outlives the activity. It is emptied on
     * resume, on refresh, on destroy and after another screen is launched.
     */
    public static List<Trophy> save = new ArrayList<>();
    private TextView mTvGameRecord;
    private RecyclerView mRecyclerview;

    private ImageView mIvAvator;
    private TextView mTvMyStamp;
    private TextView mTvName;
    private TextView mTvNum;
    private SwipeRefreshLayout mSrFresh;
    private MydollAdapter mAdapter;
    private MydollPresenter mPresent;

    /**
     * One-based page number, sent to the presenter as a string. It is reset to 1 on resume and on
     * refresh, and raised by one on each load-more.
     */
    private int intPage = 1;
    private Intent intent;

    @Override
    protected int setActivityLayoutID() {
        return R.layout.fragment_mydoll;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.MyWawa));
        mPresent = new MydollPresenter(this);
        mTvGameRecord = ((TextView) findViewById(R.id.tv_click));
        mTvGameRecord.setText(getResources().getString(R.string.selectAll));
        mRecyclerview = ((RecyclerView) findViewById(R.id.recyclerview));
        mSrFresh = ((SwipeRefreshLayout) findViewById(R.id.sr_fresh));
        findViewById(R.id.exchange).setOnClickListener(this);
        findViewById(R.id.toredeem).setOnClickListener(this);
        findViewById(R.id.shipments).setOnClickListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mTvGameRecord.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter starts empty, and the header holding avatar, name, stamp and total count is
        // attached before the adapter is set on the RecyclerView.
        mAdapter = new MydollAdapter(null);
        View headview = getLayoutInflater().inflate(R.layout.headview_mydoll, null);
        mTvMyStamp = ((TextView) headview.findViewById(R.id.a_num));
        mIvAvator = ((ImageView) headview.findViewById(R.id.icon));
        mTvName = ((TextView) headview.findViewById(R.id.name));
        mTvNum = ((TextView) headview.findViewById(R.id.num));
        mAdapter.addHeaderView(headview);
        mRecyclerview.setAdapter(mAdapter);
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        Common.glideimage(mIvAvator, UserSaveDate.getSaveDate().getDate("weixin_icon"));
        mTvName.setText(UserSaveDate.getSaveDate().getDate("name"));
        mTvMyStamp.setText(UserSaveDate.getSaveDate().getDate("stamp"));
    }

    @Override
    protected void initEvent() {
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.checkbox:
                        // The flag is flipped first because issave reads it to decide whether to
                        // add the item to save or remove it.
                        mAdapter.getItem(position).setIscheck(!mAdapter.getItem(position).ischeck());
                        issave(mAdapter.getItem(position));
                        mAdapter.notifyDataSetChanged();
                        break;

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Clearing the adapter and save together keeps the selection consistent, since none of
            // the old items stay on screen once page 1 reloads.
            mAdapter.setNewData(null);
        }
        intPage = 1;
        save.removeAll(save);
        mPresent.getMydoll(UserSaveDate.getSaveDate().getDate("account"), "" + intPage);
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void ongetMydollSuccess(List<Trophy> mydollBeans) {
        // Incoming items start unchecked, matching the save list that was just emptied.
        for (int i = 0; i < mydollBeans.size(); i++) {
            mydollBeans.get(i).setIscheck(false);
        }
        // The total is read from the first item's sum, so this path expects the page to hold at
        // least one item.
        mTvNum.setText(getResources().getString(R.string.gongzhuadao) + mydollBeans.
                get(0).getSum() + getResources().getString(R.string.ci));
        // Page 1 replaces the list. Later pages are appended, and the load-more indicator is then
        // marked complete.
        if (intPage == 1) {
            mAdapter.setNewData(mydollBeans);
        } else {
            mAdapter.addData(mydollBeans);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFail(String error) {

    }

    @Override
    public void onGetMydollFail() {
        // Any failed fetch tells the adapter there is no more data, which stops further load-more
        // requests.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            mAdapter.setNewData(null);
        }
        intPage = 1;
        save.removeAll(save);
        mPresent.getMydoll(UserSaveDate.getSaveDate().getDate("account"), "" + intPage);
        // The spinner is turned off as soon as the request is sent, not when the response arrives.
        mSrFresh.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so after page 1 has loaded, the next call sends
        // "2".
        intPage++;
        mPresent.getMydoll(UserSaveDate.getSaveDate().getDate("account"), "" + intPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange:
                exchangeType("1");
                break;
            case R.id.toredeem:
                exchangeType("2");
                break;
            case R.id.shipments:
                if (getSave().size() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.fahuoduihuantishi), Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, ShipmentsActivity.class);
                    List<Trophy> save1 = getSave();
                    for (int i = 0; i < save1.size(); i++) {
                        // Any selected item with good_type 4 adds the "gametype" extra. If save
                        // holds only that one item, a toast is shown and nothing is launched. For
                        // example, [type 4] is blocked, while [type 4, other] goes ahead with the
                        // extra.
                        if (4 == save1.get(i).getGood_type()) {
                            intent.putExtra("gametype", "true");
                            if (getSave().size() == 1) {
                                showToast("福利娃娃不能单独发货");
                                return;
                            }
                        }
                    }
                    // After launching, the selection and every item's flag are reset, so the list
                    // returns showing nothing checked.
                    startActivity();
                    getSave().clear();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setIscheck(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_click:
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    // Select-all skips items that are already checked, so issave never adds the
                    // same item to save twice.
                    if (mAdapter.getItem(i).ischeck()) continue;
                    mAdapter.getItem(i).setIscheck(true);
                    issave(mAdapter.getItem(i));
                }
                mAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // save is static and would otherwise keep this activity's selection after it is destroyed.
        getSave().clear();
    }

    /**
     * Checked items are added and unchecked ones removed. Removal uses List.remove(Object), which
     * matches by equals.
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
            Log.i("ypz", String.valueOf(getSave() == null));
            // This unchecked cast relies on save being an ArrayList whose elements are Parcelable.
            // Any exception while building or starting the intent is logged, and no screen opens.
            ArrayList<? extends Parcelable> trophies = (ArrayList<? extends Parcelable>) getSave();
            Log.i("ypz", String.valueOf(trophies == null) + trophies.size());
            intent.putParcelableArrayListExtra("data_ss", trophies);
            Log.i("ypz", String.valueOf(intent));
            startActivity(intent);
        } catch (Exception e) {
            Log.i("ypz", e.getMessage());
        }
    }

    /**
     * type is "1" from the exchange button and "2" from the redeem button. If any selected item
     * has type 1, a toast is shown and nothing is launched.
     */
    private void exchangeType(String type) {
        if (getSave().size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.fahuoduihuantishi), Toast.LENGTH_SHORT).show();
        } else {
            List<Trophy> save1 = getSave();
            for (int i = 0; i < save1.size(); i++) {
                if (1 == save1.get(i).getType()) {
                    showToast(getResources().getString(R.string.outBigDoll));
                    return;
                }
            }
            // Launching and then clearing the selection follows the same order as on the shipment
            // path.
            intent = new Intent(this, ExchangeActivity.class);
            intent.putExtra("type", type);
            startActivity();
            getSave().clear();
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setIscheck(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
