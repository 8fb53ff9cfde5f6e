/*
 * Shows one prize machine's detail page inside a host screen. newInstance stores the goods id,
 * ball count and price as arguments. initView builds an image list with a header and asks
 * BabyDetailsPresenter for that goods id under the saved account. The presenter answers through
 * onGetBabyDetailsSuccess, which fills the header text and the image rows. The arguments bundle is
 * read both when requesting and when rendering, so the fragment has to be created through
 * newInstance.
 */
package com.ellatra.aoquwawa.ui.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.ui.main.adapter.BabyDetailsAdapter;
import com.ellatra.aoquwawa.ui.main.bean.BabyDetailsBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.BabyDetailsContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.BabyDetailsPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 娃娃机详情
 */

public class WawaGameContentFragment extends BaseFragmnet implements BabyDetailsContract.View {
    private TextView mTvName;
    private TextView mTvPrice;
    private TextView mTvContent;
    private RecyclerView mRecyclerView;
    View headview;
    private BabyDetailsPresenter mPresenter;
    BabyDetailsAdapter mAdapter;
    /**
     * One-entry list reused when a reply has no detail images; it holds a single placeholder built
     * from the main image.
     */
    private List<BabyDetailsBean.DetailBean> beans = new ArrayList<>();

    public WawaGameContentFragment() {
        // Required empty public constructor
    }

    //Fragment实例化要写一个静态方法，方便传值
    public static WawaGameContentFragment newInstance(String goodid,String ball,String price) {
        Bundle args = new Bundle();
        args.putString("goodid",goodid);
        args.putString("ball",ball);
        args.putString("price",price);
        WawaGameContentFragment fragment = new WawaGameContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.activity_babydetails;
    }

    @Override
    protected void initView() {
        // The shared detail layout's title bar is hidden and its background set to white for use
        // inside this fragment.
        view.findViewById(R.id.baby_title).setVisibility(View.GONE);
        view.findViewById(R.id.baby_bg).setBackgroundResource(R.color.colorWhite);
        mTvName = view.findViewById(R.id.tv_name);
        mTvPrice = view.findViewById(R.id.tv_price);
        mTvContent = view.findViewById(R.id.tv_content);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPresenter = new BabyDetailsPresenter(this);
        // The request is keyed by the stored "account" value and the goodid argument; its result
        // comes back through onGetBabyDetailsSuccess.
        mPresenter.getBabyDetails(UserSaveDate.getSaveDate().getDate("account"),
                getArguments().getString("goodid"));
        mAdapter = new BabyDetailsAdapter(null);
        mAdapter.openLoadAnimation(4);
        mRecyclerView.setAdapter(mAdapter);

        // The name, price and content fields are re-bound to the header's own views, so the text
        // set later shows in the list header rather than in the layout's fields above.
        headview = getLayoutInflater().inflate(R.layout.headview_babydetails, null);
        mTvName = headview.findViewById(R.id.tv_name);
        mTvPrice = headview.findViewById(R.id.tv_price);
        mTvContent = headview.findViewById(R.id.tv_content);
        mAdapter.addHeaderView(headview);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onFail() {

    }

    @Override
    public void onGetBabyDetailsSuccess(BabyDetailsBean babyDetailsBean) {
        // Only the first reply is rendered: once the adapter holds rows, later replies change
        // nothing.
        if (mAdapter.getData().size() == 0) {
            mTvName.setText(getResources().getString(R.string.mingcheng)+babyDetailsBean.getName());
            mTvContent.setText(babyDetailsBean.getMsg());
            // With price "5" and ball "2" the line reads jifei + "5" + bi + "/2" + ball; with ball
            // "0" it reads jifei + "5" + bi + ci.
            if (!"0".equals(getArguments().getString("ball"))) {
                mTvPrice.setText(getResources().getString(R.string.jifei) + getArguments().getString("price")
                        + getResources().getString(R.string.bi) + "/" + getArguments().getString("ball")
                        + getResources().getString(R.string.ball));
            } else {
                mTvPrice.setText(getResources().getString(R.string.jifei) + getArguments().getString("price")
                        + getResources().getString(R.string.bi) + getResources().getString(R.string.ci));
            }

            // With no detail images, one 400×400 entry from the main image is shown instead; beans
            // is emptied first, so it never holds more than that one entry.
            if (babyDetailsBean.getDetail().size() == 0) {
                BabyDetailsBean.DetailBean bean = new BabyDetailsBean.DetailBean();
                bean.setUrl(babyDetailsBean.getImg());
                bean.setHeight(400);
                bean.setWidth(400);
                if (beans.size()!=0){
                    beans.removeAll(beans);
                }
                beans.add(bean);
                mAdapter.setNewData(beans);
            } else {
                mAdapter.setNewData(babyDetailsBean.getDetail());
            }
        }


    }
}
