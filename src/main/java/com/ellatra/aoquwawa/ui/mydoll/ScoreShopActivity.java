/*
 * Shows a points shop either as a web page or as a native two-column goods grid, depending on what
 * the server returns. getUrl asks the server for a shop URL on an OkHttp background thread and
 * hands the outcome to the main-thread handler. Message 0 (empty URL) shows the grid and asks the
 * presenter for the banner and page 1 of goods. Message 1 shows the URL in the web view. The
 * presenter answers through the MyScoreShopContract.View callbacks, and intPage is shared by pull
 * refresh, load more and those callbacks to decide whether a result replaces or extends the list.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseActivity;
import com.ellatra.aoquwawa.myintegral.MyIntegralActivity;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.MyApi;
import com.ellatra.aoquwawa.ui.main.BabyDetailsActivity;
import com.ellatra.aoquwawa.ui.mydoll.adapter.MyScoreMeanAdapter;
import com.ellatra.aoquwawa.ui.mydoll.adapter.MyScoreShopAdapter;
import com.ellatra.aoquwawa.ui.mydoll.bean.MyScoreHeadBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MyScoreShopContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.MyScoreShopPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.HttpUtils;
import com.ellatra.aoquwawa.util.WrapContentLinearLayoutManager;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreShopActivity extends BaseActivity implements MyScoreShopContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, MZBannerView.BannerPageClickListener {

    private MyScoreShopAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private MyScoreShopPresenter mPresent;
    private SwipeRefreshLayout mSrFresh;
    /**
     * 1-based page number sent to the presenter. Handler case 0 and pull refresh reset it to 1,
     * load more increments it, and getScoreShopListSuccess and onFail read it to tell the first
     * page from later ones.
     */
    private int intPage = 1;
    private MZBannerView mzBannerView;
    private TextView mTvmyScore;
    private RecyclerView meanRecyclerView;
    private MyScoreMeanAdapter meanAdapter;
    private WebView mWebView;
    private ImageView mIvBack;
    /**
     * Written on the OkHttp thread just before message 1 is sent, and read by the handler on the
     * main thread.
     */
    String url = "";
    /**
     * Refresh layout shown together with the web page; pulling it asks the server for the URL
     * again.
     */
    private SwipeRefreshLayout mSrFresh1;
    // 0: no shop url, show the native list; 1: load the shop url in the web view
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mSrFresh1.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                    mSrFresh.setVisibility(View.VISIBLE);
                    // Reset so the first list response replaces the adapter data instead of
                    // appending to it.
                    intPage = 1;
                    mPresent.getMyScoreBanner(UserSaveDate.getSaveDate().getDate("account"));
                    mPresent.getScoreShop(UserSaveDate.getSaveDate().getDate("account"), intPage);
                    break;
                case 1:
                    mSrFresh.setVisibility(View.GONE);
                    mSrFresh1.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.VISIBLE);
                    ongetUrlSuccess(url);
                    break;
            }
        }
    };
    /**
     * Kept so onPageClick can map a banner position to its good id.
     */
    private List<MyScoreHeadBean.BannerListBean> bannerList;

    public static MyScoreShopFragment newInstance() {
        return new MyScoreShopFragment();
    }


    @Override
    protected int setActivityLayoutID() {
        return R.layout.fragment_exchangedolls;
    }

    @Override
    protected void initView() {
        setTitle("积分小铺");
        mPresent = new MyScoreShopPresenter(this);
        mWebView = findViewById(R.id.webview);
        mIvBack = findViewById(R.id.title_back);
        mSrFresh1 = findViewById(R.id.sr_fresh1);
        mSrFresh = findViewById(R.id.sr_fresh);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new MyScoreShopAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        // The header holds the score text, the score-history link, the banner and the horizontal
        // category list; added as an adapter header, it scrolls together with the grid.
        View headView = getLayoutInflater().inflate(R.layout.headview_myscore, null);
        mTvmyScore = headView.findViewById(R.id.headview_tv_score);
        headView.findViewById(R.id.headview_tv_scorelist).setOnClickListener(this);
        mzBannerView = headView.findViewById(R.id.banner);
        meanRecyclerView = headView.findViewById(R.id.headview_recyclerview);
        mAdapter.addHeaderView(headView);
        LinearLayoutManager meanLayoutManager = new WrapContentLinearLayoutManager(this);
        meanLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        meanRecyclerView.setLayoutManager(meanLayoutManager);
        meanAdapter = new MyScoreMeanAdapter(null);
        meanRecyclerView.setAdapter(meanAdapter);
        // The list is asked for once getUrl picks the native page (handler case 0).
        getUrl();
        // The banner is requested regardless of the server's answer; case 0 requests it again.
        mPresent.getMyScoreBanner(UserSaveDate.getSaveDate().getDate("account"));
        // A missing stored score shows as empty text, and appending "" turns the value into a
        // String.
        mTvmyScore.setText((UserSaveDate.getSaveDate().getDate("score") == null ? "" : UserSaveDate.getSaveDate().getDate("score")) + "");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks back through the web page history first and closes the screen only when
                // there is nothing left to go back to.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        mSrFresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-asking for the URL can switch the screen to the native grid if the server now
                // returns an empty value. The spinner is stopped at once rather than when the
                // answer arrives.
                getUrl();
                mSrFresh1.setRefreshing(false);
            }
        });
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mzBannerView.setBannerPageClickListener(this);
    }

    private void getUrl() {
        Log.e("测试urla", MyApi.PREFIX+"--------"+ NetClient.TestUrl2);
        // The callback runs on an OkHttp worker thread, so results are passed to the handler
        // instead of touching views here.
        HttpUtils.doGet(MyApi.PREFIX + "get_duiba_url?account=" + UserSaveDate.getSaveDate().getDate("account"), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in info.
                String info = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    Log.e("caonimaa", jsonObject.toString());
                    // An empty "data" value selects the native grid. A missing key makes getString
                    // throw JSONException, which is caught, and then no message is sent.
                    if ("".equals(jsonObject.getString("data"))) {
                        handler.sendEmptyMessage(0);
                    } else {
                        url = jsonObject.getString("data");
                        handler.sendEmptyMessage(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs on the main thread from handler case 1 and reconfigures the web view's settings and
     * clients on every call.
     */
    public void ongetUrlSuccess(String url) {
        Log.e("shopUrlLog", url);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setAllowFileAccess(false);//出入控制
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        // Skips the cache so each load fetches the shop page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    handled = true;
                }
                return handled;
            }
        });

    }

    @Override
    protected void initData() {
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ScoreShopActivity.this, BabyDetailsActivity.class);
                intent.putExtra("name", "宝贝详情");
                intent.putExtra("type", "1");
                // Score and good id are passed as strings, with type "1", for the detail screen.
                intent.putExtra("score", String.valueOf(mAdapter.getData().get(position).getScore()));
                intent.putExtra("goodid", String.valueOf(mAdapter.getData().get(position).getGood_id()));
                startActivity(intent);
            }
        });
        meanRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ScoreShopActivity.this, MyScoreShopChildFragment.class);
                intent.putExtra("title", meanAdapter.getData().get(position).getName());
                intent.putExtra("score_class_id", String.valueOf(meanAdapter.getData().get(position).getScore_class_id()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void getScoreShopListSuccess(List<ScoreDollBean> dollBeans) {
        Log.e("caonimaa", dollBeans.get(0).getName() + "------" + dollBeans.get(0).getImg());
        // Page 1 replaces the grid's data and later pages append to it. loadMoreComplete lets the
        // adapter ask for the next page again.
        if (intPage == 1) {
            mAdapter.setNewData(dollBeans);
        } else {
            mAdapter.addData(dollBeans);
        }
        mAdapter.loadMoreComplete();
    }

    @Override
    public void getMyScoreBanner(List<MyScoreHeadBean.BannerListBean> bannerListBeans) {
        bannerList = bannerListBeans;
        // Banner pages are built by the nested BannerViewHolder of MyScoreShopFragment, not by the
        // one declared in this class.
        mzBannerView.setPages(bannerListBeans, new MZHolderCreator<MyScoreShopFragment.BannerViewHolder>() {
            @Override
            public MyScoreShopFragment.BannerViewHolder createViewHolder() {
                return new MyScoreShopFragment.BannerViewHolder();
            }
        });
        // Starts auto-scrolling; onPause pauses it and onResume restarts it.
        mzBannerView.start();
    }

    @Override
    public void getMyScoreNav(List<MyScoreHeadBean.NavListBean> navListBeans) {
        meanAdapter.setNewData(navListBeans);
    }

    /**
     * 刷新失败
     */
    @Override
    public void onFail() {
        // Only a failure on the first page shows the empty layout. Every failure calls
        // loadMoreEnd, so the footer stops requesting further pages.
        if (intPage == 1) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
            mAdapter.setEmptyView(emptyView);
        }
        mAdapter.loadMoreEnd();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // After a 1000 ms delay, resets to page 1 and requests the list and banner again. The
        // spinner is turned off as soon as the requests are issued, not when their results arrive.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                intPage = 1;
                mPresent.getScoreShop(UserSaveDate.getSaveDate().getDate("account"), intPage);
                mPresent.getMyScoreBanner(UserSaveDate.getSaveDate().getDate("account"));
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request. For example, after pages 1 and 2 have arrived,
        // the next scroll to the end asks for page 3.
        intPage++;
        mPresent.getScoreShop(UserSaveDate.getSaveDate().getDate("account"), intPage);
    }

    @Override
    public void onPageClick(View view, int position) {
        Intent intent = new Intent(ScoreShopActivity.this, BabyDetailsActivity.class);
        intent.putExtra("name", "宝贝详情");
        intent.putExtra("type", "1");
        // Banner entries carry no score, so an empty string is sent where the grid sends the
        // item's score.
        intent.putExtra("score", "");
        intent.putExtra("goodid", String.valueOf(bannerList.get(position).getGood_id()));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Only the score-history link in the header is registered with this listener.
        switch (view.getId()) {
            case R.id.headview_tv_scorelist:
                startActivity(new Intent(ScoreShopActivity.this, MyIntegralActivity.class));
                break;
        }
    }

    /**
     * Each holder keeps the image view inflated in createView, and onBind loads the entry's image
     * URL into it through Common.glide1.
     */
    public static class BannerViewHolder implements MZViewHolder<MyScoreHeadBean.BannerListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, MyScoreHeadBean.BannerListBean bannerListBean) {
            // 数据绑定
            Common.glide1(mImageView, bannerListBean.getImg_url());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mzBannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mzBannerView.start();
        // Re-reads the stored score on every resume, so a value changed on another screen shows on
        // return.
        mTvmyScore.setText((UserSaveDate.getSaveDate().getDate("score") == null ? "" : UserSaveDate.getSaveDate().getDate("score")) + "");
    }
}
