/*
 * Shows a paged list of the user's items, lets the user tick items and pick quantities, and trades
 * the ticked items' diamond value for the prize described by the launching intent extras ("image",
 * "name", "diamond", "gift_id"). Pages come from ExchangeDollsPresenter through getWawaList and
 * arrive in ongetWawaListSuccess. Item clicks update a running total, allDiamond, and a JSON
 * selection kept both as jsonArray and as its string form goodarr. The exchange button first runs
 * getDiamondHint to fill title and message, then shows a confirm dialog that sends goodarr to the
 * presenter. Pull-to-refresh resets all selection state and reloads page 1.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.ui.mydoll.adapter.ExchangeDollsAdapter;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.ExchangeDollsContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.ExchangeDollsPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.NumberButton;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换娃娃
 */
public class ExchangeDollsActivity extends BaseActivity implements ExchangeDollsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {
    private SwipeRefreshLayout mSrFresh;
    private RecyclerView mRecyclerview;
    private LinearLayout mLayout;
    private ExchangeDollsAdapter mAdapter;
    private TextView mTvDiamond;
    private Button mBtnExchange;
    /**
     * 1-based page number; it is reset to 1 on refresh and incremented before each load-more
     * request, so page 1 replaces the adapter data and later pages append to it.
     */
    private int intPage = 1;
    private ExchangeDollsPresenter mPresenter;
    /**
     * Diamond value of the current selection: the sum of change_coins × checknum over ticked
     * items, kept in step by the checkbox and number-button handlers. E.g. ticking an item worth 5
     * with quantity 2 adds 10.
     */
    private int allDiamond = 0;
    /**
     * String form of jsonArray, with one {"goodid","num"} entry per ticked item; the exchange
     * request sends it, and addData uses its emptiness to tell the first selection from later
     * ones.
     */
    String goodarr = "";
    JSONArray jsonArray = new JSONArray();
    /**
     * Dialog title and message, filled by getDiamondHint just before showExchangeDialog reads
     * them.
     */
    String title = "";
    String message = "";
    @Override
    protected int setActivityLayoutID() {
        return R.layout.fragment_exchangedolls;
    }

    @Override
    protected void initView() {
        setTitle("兑换娃娃");
        mPresenter = new ExchangeDollsPresenter(this);
        mLayout = findViewById(R.id.ll_exchanglayout);
        mLayout.setVisibility(View.VISIBLE);
        mTvDiamond = findViewById(R.id.tv_diamond);
        mBtnExchange = findViewById(R.id.btn_exchange);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mBtnExchange.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter starts empty; the first page arrives later through ongetWawaListSuccess.
        mAdapter = new ExchangeDollsAdapter(null);
        View headview = getLayoutInflater().inflate(R.layout.headview_exchangedolls,null);
        ImageView imageView = headview.findViewById(R.id.headview_iv_image);
        Common.glideimage(imageView,getIntent().getStringExtra("image"));
        TextView name = headview.findViewById(R.id.headview_tv_name);
        name.setText(getIntent().getStringExtra("name"));
        TextView diamond = headview.findViewById(R.id.headview_tv_diamond);
        // The header shows the target prize; the same "diamond" extra is later parsed as the
        // required diamond count.
        diamond.setText(getIntent().getStringExtra("diamond"));
        mAdapter.addHeaderView(headview);
        mRecyclerview.setAdapter(mAdapter);
        // Page 1 is requested before the refresh and load-more listeners are attached.
        mPresenter.getWawaList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage));
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void initEvent() {
        mRecyclerview.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looked up before the switch; the result is only used in the number-button case.
                NumberButton numberButton = view.findViewById(R.id.item_numbtn);
                switch (view.getId()) {
                    case R.id.item_numbtn:

                        // Caps the quantity at what can still be exchanged, total minus
                        // change_num; e.g. total 5 and change_num 2 allow at most 3.
                        numberButton.setBuyMax(mAdapter.getItem(position).getTotal() - mAdapter.getItem(position).getChange_num());
                        // The listener is attached when the number button is clicked as an item
                        // child, so the add and subtract callbacks act on this position.
                        numberButton.setOnClickWhichListener(new NumberButton.OnClickWhich() {
                            @Override
                            public void addBtn() {

                                // The same cap is checked against the stored checknum before the
                                // button's number is copied into the item.
                                if (mAdapter.getItem(position).getChecknum() < mAdapter.getItem(position).getTotal() - mAdapter.getItem(position).getChange_num()) {
                                    mAdapter.getItem(position).setChecknum(numberButton.getNumber());
                                    if (mAdapter.getItem(position).ischeck()){
                                        // Only ticked items count toward the total, and one step
                                        // adds one unit of change_coins. An unticked item still
                                        // records its new quantity, which the checkbox case
                                        // multiplies in when the item is later ticked.
                                        allDiamond = allDiamond + mAdapter.getItem(position).getChange_coins();
                                        showDiamond(allDiamond);
                                        addData(mAdapter.getItem(position).getGood_id(),String.valueOf(mAdapter.getItem(position).getChecknum()));
                                        numberButton.setNumber(mAdapter.getItem(position).getChecknum());
                                    }
                                }
                            }

                            @Override
                            public void subBtn() {
                                Log.e("tester----------",""+numberButton.getNumber());
                                // The quantity never drops below 1 through this path, matching the
                                // 1 that every item gets when a page loads.
                                if (mAdapter.getItem(position).getChecknum() > 1) {
                                    mAdapter.getItem(position).setChecknum(numberButton.getNumber());
                                    if (mAdapter.getItem(position).ischeck()){
                                        allDiamond = allDiamond - mAdapter.getItem(position).getChange_coins();
                                        showDiamond(allDiamond);
                                        addData(mAdapter.getItem(position).getGood_id(),String.valueOf(mAdapter.getItem(position).getChecknum()));
                                        numberButton.setNumber(mAdapter.getItem(position).getChecknum());
                                    }
                                }
                            }
                        });
                        break;
                    case R.id.item_cb_checkbox:
                        // Toggles the tick and counts the whole quantity: ticking an item worth 5
                        // at quantity 3 adds 15, and unticking it removes the same 15.
                        mAdapter.getItem(position).setIscheck(!mAdapter.getItem(position).ischeck());
                        if (mAdapter.getItem(position).ischeck()){//计算兑换钻石
                            allDiamond = allDiamond + mAdapter.getItem(position).getChange_coins()*mAdapter.getItem(position).getChecknum();
                            showDiamond(allDiamond);
                            addData(mAdapter.getItem(position).getGood_id(),String.valueOf(mAdapter.getItem(position).getChecknum()));
                        }else {
                            allDiamond= allDiamond - mAdapter.getItem(position).getChange_coins()*mAdapter.getItem(position).getChecknum();
                            showDiamond(allDiamond);
                            // Unticking drops the item's entry from the selection.
                            subData(mAdapter.getItem(position).getGood_id());
                        }
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Records or updates the selection entry for goodid. While goodarr is empty, the entry is
     * appended directly. Afterwards the array is searched: an existing entry for the same goodid
     * has its num replaced, otherwise a new entry is appended, so each goodid appears at most
     * once. goodarr is refreshed from jsonArray on every path.
     */
    private void addData(String goodid, String num) {
        if ("".equals(goodarr)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("goodid",goodid);
                jsonObject.put("num",num);
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else{
            try {
                for (int i = 0;i<jsonArray.length();i++){
                    String id = jsonArray.getJSONObject(i).getString("goodid");
                    Log.e("dev",id);
                    if (goodid.equals(id)){
                        jsonArray.getJSONObject(i).put("num",num);
                        goodarr = jsonArray.toString();
                        Log.e("dev增加后1",goodarr.toString());
                       // Returning here skips the final toString, which was already done just
                       // above.
                       return;
                    }
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("goodid",goodid);
                jsonObject.put("num",num);
                jsonArray.put(jsonObject);
                goodarr = jsonArray.toString();
                Log.e("dev增加后2",goodarr.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        goodarr = jsonArray.toString();
        Log.e("dev3增加后",goodarr.toString());
    }
    /**
     * Rebuilds jsonArray from goodarr, removes the entries whose goodid matches and writes goodarr
     * back; because addData keeps one entry per goodid, at most one entry is expected to match.
     */
    private void subData(String goodid){
        try {
            jsonArray = new JSONArray(goodarr);
            for (int i = 0;i<jsonArray.length();i++){
                String id = jsonArray.getJSONObject(i).getString("goodid");
                if (goodid.equals(id)){
                    jsonArray.remove(i);
                    goodarr = jsonArray.toString();
                    Log.e("dev删除后",goodarr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void ongetWawaListSuccess(List<Trophy> trophyList) {
        for (int i=0;i<trophyList.size();i++){
            trophyList.get(i).setIscheck(false);
            trophyList.get(i).setChecknum(1);
        }
        if (intPage == 1) {
            mAdapter.setNewData(trophyList);
        } else {
            mAdapter.addData(trophyList);
        }
        // An empty page ends the list.
        if (trophyList.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onExchangeBigdollSuccess() {
        showToast("兑换成功");
        finish();
    }

    @Override
    public void onExchangeBigDollFail() {
        showToast("兑换失败");
    }

    @Override
    public void ongetWawaListEnd() {

        mAdapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // The reset runs after a one-second delay, and the spinner is stopped in the same
        // runnable.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                intPage = 1;
                title = "";
                message="";
                goodarr = "";
                allDiamond=0;
                // Unticks the items already shown so the list matches the cleared total and
                // selection.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    mAdapter.getData().get(i).setIscheck(false);
                }
                mAdapter.notifyDataSetChanged();
                // remove from the end so that no entry is skipped
                for (int i = jsonArray.length() - 1;i>=0;i--){
                    jsonArray.remove(i);
                }
                // Shows the full required amount, since the selection is now zero.
                mTvDiamond.setText("还需要钻石数："+getIntent().getStringExtra("diamond"));
                mPresenter.getWawaList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage));
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the presenter receives the next page number.
        intPage = intPage + 1;
        mPresenter.getWawaList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_exchange:
                // Called for its side effect of setting title and message from the current total;
                // the returned text is not used here.
                getDiamondHint(allDiamond);
                showExchangeDialog(title,message);
                break;
        }
    }

    private void showExchangeDialog(String title,String msg) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rejects the exchange while the total is below the required amount.
                        // Totals equal to or above it go through, and the dialog text has already
                        // warned about any surplus.
                        if (allDiamond<Integer.parseInt(getIntent().getStringExtra("diamond"))){
                            showToast("钻石数量不够");
                            return;
                        }
                        // Sends the account, the selection JSON and the target prize's gift_id;
                        // the outcome arrives in onExchangeBigdollSuccess or
                        // onExchangeBigDollFail.
                        mPresenter.ExchangeBigDolls(UserSaveDate.getSaveDate().getDate("account"),
                                goodarr,
                                getIntent().getStringExtra("gift_id"));
                    }
                }).create();
        dialog.show();
    }

    /**
     * Compares the selection total with the "diamond" extra, which must be an integer string. It
     * sets title and message for the dialog and returns a short label for the total view. E.g.
     * with 30 required, a total of 20 gives a shortfall of 10; a total of 35 gives a surplus of 5
     * with a warning that extra diamonds are not kept; exactly 30 reports a match.
     */
    private String getDiamondHint(int allDiamond) {
        String strDiamond = "";
        int intBigDollsDiamond = Integer.parseInt(getIntent().getStringExtra("diamond"));
        if (allDiamond<intBigDollsDiamond){
            title = "钻石不足";
            message = "还需要钻石数"+(intBigDollsDiamond-allDiamond);
            strDiamond="还需要钻石数"+(intBigDollsDiamond-allDiamond);
        }else if (allDiamond>Integer.parseInt(getIntent().getStringExtra("diamond"))){
            title = "钻石还有剩余";
            message = "当前多出"+(allDiamond-intBigDollsDiamond)+"个钻石，多出钻石不做保留，请谨慎操作";
            strDiamond="多出钻石数"+(allDiamond-intBigDollsDiamond);
        }else if (allDiamond==Integer.parseInt(getIntent().getStringExtra("diamond"))){
            strDiamond="钻石数刚刚好";
            title ="钻石数刚刚好";
            message ="还需要钻石：0个";
        }
        return strDiamond;
    }

    /**
     * Updates the running-total label after every selection change.
     */
    private void showDiamond(int allDiamond) {
        mTvDiamond.setText(getDiamondHint(allDiamond));
    }
}
