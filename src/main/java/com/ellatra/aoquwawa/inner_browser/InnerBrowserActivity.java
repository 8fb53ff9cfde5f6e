/*
 * Full-screen WebView page: onCreate inflates the layout, and initView wires the back arrow,
 * configures the WebView and loads the url extra. The lifecycle overrides pass pause, resume and
 * destroy on to the same WebView. The back key walks back through the page history before it
 * leaves the activity.
 */
package com.ellatra.aoquwawa.inner_browser;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;

/**
 * 内置浏览器: shows the "url" extra under the "title" extra.
 */
public class InnerBrowserActivity extends Activity {
    private WebView mWvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_browser);
        initView();
    }

    protected void initView() {
        mWvContent = findViewById(R.id.webview);
        ((TextView) findViewById(R.id.tv_Toolbar)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // JavaScript and DOM storage are enabled, and the wide viewport with overview mode fits
        // wide pages to the screen width.
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        mWvContent.setWebChromeClient(new WebChromeClient());
        // Loading the link in this same view and returning true keeps every navigation inside the
        // activity instead of handing it to another app.
        mWvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWvContent.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onResume() {
        // Undoes the onPause below, so the page runs again while the activity is visible.
        mWvContent.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mWvContent.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, Back goes one page back and consumes the key; with no history it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWvContent.canGoBack()) {
            mWvContent.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView to release it, then nulls the field so nothing reaches the
        // destroyed view afterwards.
        if (mWvContent != null) {
            mWvContent.destroy();
            mWvContent = null;
        }
        super.onDestroy();
    }
}
