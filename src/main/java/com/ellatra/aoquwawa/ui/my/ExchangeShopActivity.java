/*
 * Shows the gift shop as a three-column grid, with a banner header filled from notice images.
 * Gifts are requested page by page through ExchangeShopPresenter.getGift, using the stored account
 * and the page number as a string. intPage is shared state: onResume and pull-to-refresh reset it
 * to 1, onLoadMoreRequested increments it, and getGiftSuccess reads it to decide whether to
 * replace the list or append to it. Tapping a gift opens CollectprogressActvity with the gift's
 * id, image, name and a "true" or "false" status.
 */
package com.ellatra.aoquwawa.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.ui.my.adapter.ExchangeShopAdapter;
import com.ellatra.aoquwawa.ui.my.bean.ExchangeShopBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.ExchangeShopContract;
import com.ellatra.aoquwawa.ui.my.mvp.presenter.ExchangeShopPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
* 兑换商店
* */
public class ExchangeShopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ExchangeShopContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    protected int setActivityLayoutID() {
        return R.layout.activity_exchangeshop;
    }

    private RecyclerView mRecyclerview;
    private SwipeRefreshLayout mSrFresh;
    private BGABanner mBgaBanner;
    private ExchangeShopAdapter mAdapter;
    private ExchangeShopPresenter mPresent;
    /**
     * Page number, starting at 1; it is sent as a string in every getGift call.
     */
    private int intPage = 1;

    @Override
    protected void initView() {
        setTitle("召唤商店");
        mPresent = new ExchangeShopPresenter(this);
        mRecyclerview = findViewById(R.id.recyclerview);
        mSrFresh = findViewById(R.id.sr_fresh);
        // Three columns per row.
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        // Starts empty; the first data arrives from the onResume request.
        mAdapter = new ExchangeShopAdapter(null);

        View headview = getLayoutInflater().inflate(R.layout.headview_exchangeshop, null);
        mBgaBanner = headview.findViewById(R.id.banner_guide_content);

        mAdapter.addHeaderView(headview);
        mRecyclerview.setAdapter(mAdapter);
        // Each extra is read from the bean at the clicked position in mAdapter.getData().
        mRecyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExchangeShopActivity.this, CollectprogressActvity.class);
                // Concatenating with "" turns the id into a String, because the next screen reads
                // it with getStringExtra.
                intent.putExtra("gift_id", "" + mAdapter.getData().get(position).getGift_id());
                intent.putExtra("img", mAdapter.getData().get(position).getImg());
                intent.putExtra("name", mAdapter.getData().get(position).getName());
                // Status is "false" while the collected count is below the needed count. For
                // example, hasCount 3 and need 5 give "false"; 5 and 5, or 6 and 5, give "true".
                if (mAdapter.getData().get(position).getHasCount() < mAdapter.getData().get(position).getNeed()) {
                    intent.putExtra("status", "false");
                } else {
                    intent.putExtra("status", "true");
                }
                startActivity(intent);
            }
        });
        mSrFresh.setOnRefreshListener(this);
        // Load-more requests arrive in onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, reloading from page 1.
        intPage = 1;
        mPresent.getGift(UserSaveDate.getSaveDate().getDate("account"), intPage + "");
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onRefresh() {
        // After a one-second delay, resets to page 1 and requests again; the spinner stops right
        // after the request is sent.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                intPage = 1;
                mPresent.getGift(UserSaveDate.getSaveDate().getDate("account"), intPage + "");
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void getGiftSuccess(List<ExchangeShopBean.ListBean> shopBeanList) {
        // A result for page 1 replaces the list; for example, after one load-more, intPage is 2
        // and the new gifts are appended.
        if (intPage == 1) {
            mAdapter.setNewData(shopBeanList);
        } else {
            mAdapter.addData(shopBeanList);
        }
        // An empty page ends the list; otherwise the footer may trigger onLoadMoreRequested again.
        if (shopBeanList == null || shopBeanList.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getNoticeSuccess(List<ExchangeShopBean.NoticeListBean> noticeListBeanList) {
        // A new banner adapter is set on each call. It loads each URL as a bitmap, with
        // lodingimage as placeholder and error image, and crops it to the centre.
        mBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, final ImageView itemView, String model, int position) {
                Glide.with(MyApplication.mContext)
                        .load(model)
                        .asBitmap()
                        .error(R.mipmap.lodingimage)
                        .placeholder(R.mipmap.lodingimage)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(itemView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(MyApplication.mContext.getResources(), resource);
                                // The corner radius is 15 pixels; the rounded drawable replaces
                                // the plain bitmap in the item view.
                                circularBitmapDrawable.setCornerRadius(15);
                                itemView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        });
        // Keeps one image URL per notice, in the order the notices arrived.
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < noticeListBeanList.size(); i++) {
            imageUrls.add(noticeListBeanList.get(i).getImg_url());
        }
        mBgaBanner.setData(imageUrls, Arrays.asList(""));
    }

    @Override
    public void onFail(String msg) {
        // Stops the load-more footer; intPage keeps the value it had when the request was sent.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is increased before the request, so the first load-more asks for page 2.
        intPage++;
        mPresent.getGift(UserSaveDate.getSaveDate().getDate("account"), intPage + "");
    }
}
