/*
 * Subclasses supply the layout id and three hooks, which run once per onCreate. The order means
 * initData may use views from initView, and initEvent may use what initData built. Swipe-back is
 * on unless overridden, and helpers cover the toolbar title, toasts and an empty-list view.
 */
package com.ellatra.aoquwawa.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.util.ToastUtil;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Sets the layout, then calls initView, initData and initEvent in that order, like BaseFragmnet.
 */
public abstract class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setActivityLayoutID());
        initView();
        initData();
        initEvent();
    }

    protected abstract int setActivityLayoutID();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvent();

    /**
     * Whether the screen may be closed by swiping back; subclasses turn it off.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Sets the toolbar title (tv_Toolbar); the title_back button closes the screen.
     */
    public void setTitle(String title) {
        // When tv_Toolbar or title_back is missing, the NullPointerException is swallowed, so the
        // title may be set without a back action, or nothing happens.
        try {
            TextView mTvToolbar = findViewById(R.id.tv_Toolbar);
            mTvToolbar.setText(title);
            findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {

        }
    }

    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            // The application context lets the toast outlive this screen; null or empty text shows
            // nothing.
            ToastUtil.showCenter(MyApplication.mContext, content);
        }
    }

    public View emptyView() {
        // With a null parent the view is not attached, so the caller places it, for example as an
        // adapter's empty view.
        return getLayoutInflater().inflate(R.layout.empty_layout, null);
    }
}
