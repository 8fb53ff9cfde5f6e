/*
 * Shows a points shop in one of two modes, chosen at startup by the server: a native two-column
 * grid or a WebView page. The native grid has a header holding the user's score, a banner carousel
 * and a horizontal category row. initView wires the views and calls getUrl. Its OkHttp callback
 * posts message 0 (no address, so native mode: reset to page 1 and load banner and list) or
 * message 1 (web mode: load the stored url) to handler, so every view change runs on the handler's
 * thread. The presenter answers through getScoreShopListSuccess, getMyScoreBanner, getMyScoreNav
 * and onFail. The shared intPage tells those callbacks whether to replace or append rows, and the
 * click handlers open detail or category screens with string extras.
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
import com.ellatra.aoquwawa.base.BaseFragmnet;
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
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyScoreShopFragment extends BaseFragmnet implements MyScoreShopContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener,MZBannerView.BannerPageClickListener {

    /**
     * Created in initView, so no presenter request can be made before initView has run; results
     * come back through the View callbacks below.
     */
    private MyScoreShopPresenter mPresent;

    private TextView mTvmyScore;

    //轮播图
    private MZBannerView mzBannerView;
    /**
     * Set in getMyScoreBanner and read in onPageClick to map a carousel position to its good id.
     */
    private List<MyScoreHeadBean.BannerListBean> bannerList;

    private RecyclerView mRecyclerView;
    private MyScoreShopAdapter mAdapter;

    private RecyclerView meanRecyclerView;
    private MyScoreMeanAdapter meanAdapter;


    /**
     * One-based page of the grid list: reset to 1 by message 0 and by pull-to-refresh, raised by
     * load-more; for example, after two load-more calls it is 3 and that response is appended.
     */
    private int intPage = 1;

    //二级页面
    private ImageView mIvBack; //标题返回
    private SwipeRefreshLayout mSrFresh1;//二级页面刷新
    private WebView mWebView;
    private SwipeRefreshLayout mSrFresh;//父页面刷新
    /**
     * Written on the OkHttp callback thread just before message 1 is sent, and read by the handler
     * when that message arrives.
     */
    String url = "";
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Empty address from the server: hide both web views, show the native list, and
                // request page 1 so the result replaces any rows.
                case 0: {
                    mSrFresh1.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                    mSrFresh.setVisibility(View.VISIBLE);
                    //首页
                    intPage = 1;
                    mPresent.getMyScoreBanner(UserSaveDate.getSaveDate().getDate("account"));
                    mPresent.getScoreShop(UserSaveDate.getSaveDate().getDate("account"), intPage);
                }
                break;
                // Non-empty address: swap the native layout for the web layout and its back
                // button, then load the url stored by getUrl.
                case 1: {
                    //二级页面
                    mSrFresh.setVisibility(View.GONE);
                    mSrFresh1.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.VISIBLE);
                    ongetUrlSuccess(url);
                }
                break;

            }
        }
    };

    public static MyScoreShopFragment newInstance() {
        return new MyScoreShopFragment();
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_exchangedolls;
    }

    @Override
    protected void initView() {
        setTitle("积分小铺");
        mPresent = new MyScoreShopPresenter(this);

        //静态详情页面
        mWebView =view.findViewById(R.id.webview);
        mIvBack = view.findViewById(R.id.title_back);
        mSrFresh1 = view.findViewById(R.id.sr_fresh1);             //刷新控件
        mSrFresh = view.findViewById(R.id.sr_fresh);             //刷新控件

        mRecyclerView = view.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Starts with no data; rows appear only when the presenter delivers a page.
        mAdapter = new MyScoreShopAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        View headView = getLayoutInflater().inflate(R.layout.headview_myscore,null);
        mTvmyScore = headView.findViewById(R.id.headview_tv_score);
        headView.findViewById(R.id.headview_tv_scorelist).setOnClickListener(this);
        //轮播图
        mzBannerView = headView.findViewById(R.id.banner);
        meanRecyclerView = headView.findViewById(R.id.headview_recyclerview);
        // The header is attached to the grid adapter, so the score, carousel and categories scroll
        // together with the items.
        mAdapter.addHeaderView(headView);

        //水平RecyclerView
        LinearLayoutManager meanLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        meanLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        meanRecyclerView.setLayoutManager(meanLayoutManager);
        meanAdapter = new MyScoreMeanAdapter(null);
        meanRecyclerView.setAdapter(meanAdapter);

        //网络请求，积分下的静态页面地址
        getUrl();
        //首页banner数据请求；列表在getUrl选定原生页面后请求
        mPresent.getMyScoreBanner(UserSaveDate.getSaveDate().getDate("account"));

        // A missing saved score shows as empty text; otherwise the value is turned into a string
        // by the concatenation.
        mTvmyScore.setText(UserSaveDate.getSaveDate().getDate("score") == null ? "" : UserSaveDate.getSaveDate().getDate("score") + "");

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only steps back through the WebView's own history; on its first page the button
                // does nothing.
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }
            }
        });
        mSrFresh1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-fetches the address and may switch modes; the spinner is cleared at once, not
                // when the response arrives.
                getUrl();
                mSrFresh1.setRefreshing(false);
            }
        });
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        mzBannerView.setBannerPageClickListener(this);
    }

    private void getUrl() {
        Log.e("测试urla", MyApi.PREFIX + "--------" + NetClient.TestUrl2);
        // Passes the account as a query parameter; the callback runs on an OkHttp worker thread,
        // so it only parses and posts to handler. A JSONException is printed and no message is
        // sent, so neither mode is switched on.
        HttpUtils.doGet(MyApi.PREFIX + "get_duiba_url?account=" + UserSaveDate.getSaveDate().getDate("account"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    Log.e("caonimaa",jsonObject.toString());
                   // An empty "data" string chooses native mode; any other value is kept as the
                   // page address.
                   if( "".equals(jsonObject.getString("data"))){
                       handler.sendEmptyMessage(0);
                   }else {
                       url = jsonObject.getString("data");
                       handler.sendEmptyMessage(1);
                   }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void ongetUrlSuccess(String url) {
        Log.e("devtag" ,url);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Only the combination of settings here decides the scaling; setUseWideViewPort is called
        // again below with the same value.
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setAllowFileAccess(false);// 不允许访问本地文件数据
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(url);//直接加载一个网页地址
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the link is reloaded in the same view and consumed; from 26 on,
                // returning false lets the WebView load it itself, so navigation stays inside the
                // view either way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }

            }
        });

    }

    @Override
    protected void initData() {
        // Opens the detail screen for a grid item, passing its score and good id as strings with
        // type "1".
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), BabyDetailsActivity.class);
                intent.putExtra("name","宝贝详情");
                intent.putExtra("type","1");
                intent.putExtra("score",String.valueOf(mAdapter.getData().get(position).getScore()));
                intent.putExtra("goodid",String.valueOf(mAdapter.getData().get(position).getGood_id()));
                startActivity(intent);
            }
        });

        // Opens the category screen with the category's name as title and its id as a string.
        meanRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MyScoreShopChildFragment.class);
                intent.putExtra("title",meanAdapter.getData().get(position).getName());
                intent.putExtra("score_class_id",String.valueOf(meanAdapter.getData().get(position).getScore_class_id()));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void getScoreShopListSuccess(List<ScoreDollBean> dollBeans) {
        Log.e("caonimaa",dollBeans.get(0).getName() + "------" +dollBeans.get(0).getImg());
        if(intPage ==1) {
            mAdapter.setNewData(dollBeans);
        }else {
            mAdapter.addData(dollBeans);
        }
         mAdapter.loadMoreComplete();
    }

    @Override
    public void getMyScoreBanner(List<MyScoreHeadBean.BannerListBean> bannerListBeans) {
        // Stored so that banner clicks can look up the matching entry.
        bannerList = bannerListBeans;
        mzBannerView.setPages(bannerListBeans, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mzBannerView.start();
    }

    @Override
    public void getMyScoreNav(List<MyScoreHeadBean.NavListBean> navListBeans) {
        // Replaces the whole category row with the new list.
        meanAdapter.setNewData(navListBeans);
    }

    @Override
    public void onFail() {
        // An empty view is shown only when the first page fails; loadMoreEnd stops further
        // load-more requests in either case.
        if (intPage == 1) {
            View emptyView = getLayoutInflater().inflate(R.layout.empty_layout,null);
            mAdapter.setEmptyView(emptyView);
        }
        mAdapter.loadMoreEnd();
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then reloads page 1 and the banner; the spinner is cleared once the
        // requests are sent, not when they finish.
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
        // The page is raised before the request, so page 1 leads to a request for page 2, and
        // getScoreShopListSuccess then appends it.
        intPage += 1;
        mPresent.getScoreShop(UserSaveDate.getSaveDate().getDate("account"), intPage);
    }

    @Override
    public void onPageClick(View view, int position) {
        Intent intent = new Intent(getActivity(), BabyDetailsActivity.class);
        intent.putExtra("name","宝贝详情");
        intent.putExtra("type","1");
        // Sends an empty score, unlike the grid click, which passes the item's score.
        intent.putExtra("score","");
        intent.putExtra("goodid",String.valueOf(bannerList.get(position).getGood_id()));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the header's score-list text is registered with this listener; it opens the points
        // history screen.
        switch (v.getId()){
            case R.id.headview_tv_scorelist:
                startActivity(new Intent(getActivity(), MyIntegralActivity.class));
                break;
        }
    }

    /**
     * The carousel creates one holder per page through the creator in getMyScoreBanner: createView
     * inflates the page and keeps its image view, and onBind loads that page's image url into it.
     */
    public static class BannerViewHolder implements MZViewHolder<MyScoreHeadBean.BannerListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, MyScoreHeadBean.BannerListBean bannerListBean) {
            Common.glide1(mImageView,bannerListBean.getImg_url());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel from turning pages while the fragment is paused; onResume restarts
        // it.
        mzBannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mzBannerView.start();
        // Re-reads the saved score on resume so that changes made on other screens show here.
        mTvmyScore.setText(UserSaveDate.getSaveDate().getDate("score") == null ? "" : UserSaveDate.getSaveDate().getDate("score") + "");
    }
}
