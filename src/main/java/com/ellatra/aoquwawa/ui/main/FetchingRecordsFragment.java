/*
 * Shows a list of RoomTrophy records selected by status, classify and lucky values passed in as
 * fragment arguments. The records are fetched through FetChingRecordsPresenter each time the
 * fragment becomes visible to the user. The presenter returns the list through
 * ongetRecordsSuccess, which replaces the adapter's data.
 */
package com.ellatra.aoquwawa.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.games.net_result.RoomTrophy;
import com.ellatra.aoquwawa.ui.main.adapter.FetRecordsAdapter;
import com.ellatra.aoquwawa.ui.main.mvp.contract.FetChingRecordsContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.FetChingRecordsPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.List;

public class FetchingRecordsFragment extends BaseFragmnet implements FetChingRecordsContract.View {
    FetRecordsAdapter mAdapter;
    private FetChingRecordsPresenter mPresent;
    private RecyclerView mRecyclerview;

    /**
     * macid is stored under the key "status", which getStatus reads back. lucky must parse as an
     * integer, or no request is made.
     */
    public static FetchingRecordsFragment newInstance(String macid,String classify,String lucky) {
        Bundle args = new Bundle();
        args.putString("status",macid);
        args.putString("classify",classify);
        args.putString("lucky",lucky);

        FetchingRecordsFragment fragment = new FetchingRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private  String getStatus(){
        return getArguments().getString("status");
    }
    private  String getClassify(){
        return getArguments().getString("classify");
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_fetchingrecords;
    }

    @Override
    protected void initView() {
            // The presenter is also created lazily in setUserVisibleHint, because the visibility
            // hint can arrive before initView has run.
            mPresent=new FetChingRecordsPresenter(this);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with null data and is filled only when a fetch succeeds.
        mAdapter = new FetRecordsAdapter(null,getClassify(),getArguments().getString("lucky"));
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Any failure is swallowed, such as a lucky value that is not a number or an adapter
            // not yet built. The list then stays as it was.
            try {
                Log.e("devlog2", getArguments().getString("lucky") + "------------" + getStatus()+"----------------"+UserSaveDate.getSaveDate().getDate("account"));
                if(mPresent==null){
                    mPresent=new FetChingRecordsPresenter(this);
                }
                // A null status becomes the string "null" through the concatenation.
                mPresent.getRecords(UserSaveDate.getSaveDate().getDate("account"),getStatus()+"",Integer.parseInt(getArguments().getString("lucky")));
            }catch (Exception e){

            }

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void ongetRecordsSuccess(List<RoomTrophy> roomTrophies) {
        // The data is replaced rather than appended, so each visit shows only the latest fetch.
        mAdapter.setNewData(roomTrophies);
        mAdapter.notifyDataSetChanged();

    }

}
