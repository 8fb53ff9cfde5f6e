/*
 * Shows a web-based points mall inside a fragment. initView asks IntegralMallPresenter for the
 * mall URL using the saved account, and ongetUrlSuccess configures the WebView and loads that URL.
 * The back icon steps back through the WebView history and, when there is none, requests the URL
 * again; pull-to-refresh also requests it again.
 */
package com.ellatra.aoquwawa.ui.mydoll;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.IntegralMallContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.presenter.IntegralMallPresenter;
import com.ellatra.aoquwawa.user.UserSaveDate;

public class IntegralMallFragment extends BaseFragmnet implements IntegralMallContract.View, SwipeRefreshLayout.OnRefreshListener {
    private WebView mWebView;
    private SwipeRefreshLayout mSrFresh;
    private IntegralMallPresenter mPresenter;
    private ImageView mIvBack;

    public static IntegralMallFragment newInstance() {
        return new IntegralMallFragment();
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.include_webview;
    }

    @Override
    protected void initView() {
        setTitle("积分小铺");
        mPresenter = new IntegralMallPresenter(this);
        mSrFresh = view.findViewById(R.id.sr_fresh);
        mWebView = view.findViewById(R.id.webview);
        mIvBack = view.findViewById(R.id.title_back);
        mIvBack.setVisibility(View.VISIBLE);
        // The URL comes back asynchronously through ongetUrlSuccess, and nothing is loaded until
        // then.
        mPresenter.getMallUrl(UserSaveDate.getSaveDate().getDate("account"));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // With no page to go back to, the mall is reloaded from a freshly requested
                    // URL instead of leaving the fragment.
                    mPresenter.getMallUrl(UserSaveDate.getSaveDate().getDate("account"));
                }
            }
        });
        mSrFresh.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void ongetUrlSuccess(String url) {
        Log.e("dev", url);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        // Caching is off, so every load fetches the mall from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode exists only from API 21, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = false;

                // Below Android O the link is loaded into this same view and reported as handled.
                // From O on the method returns false, which lets the WebView load the link itself.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    handled = true;
                }

                return handled;
            }
        });
    }

    @Override
    public void onRefresh() {
        mPresenter.getMallUrl(UserSaveDate.getSaveDate().getDate("account"));
        // The spinner is stopped at once rather than when the new URL arrives.
        mSrFresh.setRefreshing(false);
    }
}
