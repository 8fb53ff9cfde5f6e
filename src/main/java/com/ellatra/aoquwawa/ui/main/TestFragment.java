/*
 * Placeholder fragment that shows the about layout and only writes a log line when its view is set
 * up; its data and event hooks are empty.
 */
package com.ellatra.aoquwawa.ui.main;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;

public class TestFragment extends BaseFragmnet {

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

        Log.e("dev_log", "-----------测试viewpager");
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
    public static Fragment newInstance() {
        return new TestFragment();
    }
}
