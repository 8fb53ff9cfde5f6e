/*
 * Base fragment that inflates the layout given by the subclass and then calls the three init
 * hooks, so subclasses only supply a layout id and fill the hooks. It also offers helpers for a
 * toolbar title, a centred toast and an empty-list view.
 */
package com.ellatra.aoquwawa.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.util.ToastUtil;

public abstract class BaseFragmnet extends Fragment{

    protected View view;
    protected View EmptyView;
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_* attributes in the XML are not
        // applied.
        view = inflater.inflate(setFragmentLayoutID(), null);
        // Set before the hooks run so they can use mContext; it is the host Activity, null if the
        // fragment is detached.
        mContext = getActivity();
        // Order matters: views are found first, then data loaded, then listeners attached.
        initView();
        initData();
        initEvent();

        return view;
    }

    protected abstract int setFragmentLayoutID();


    protected abstract  void initView() ;
    protected abstract  void initData();

    protected abstract void initEvent();



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Needs a layout with tv_Toolbar and title_back; if either is missing, the exception is
     * swallowed and the title is left unchanged. The back button is hidden, so its finish listener
     * has no effect unless a subclass shows it again.
     */
    public void setTitle(String title){
        try {
            TextView mTvToolbar = view.findViewById(R.id.tv_Toolbar);
            mTvToolbar.setText(title);
            View back = view.findViewById(R.id.title_back);
            back.setVisibility(View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Empty or null text shows nothing; the application context is used so the toast does not
     * depend on the fragment being attached.
     */
    public  void showToast(String content){
        if(!TextUtils.isEmpty(content)){
            ToastUtil.showCenter(MyApplication.mContext,content);
        }
    }



    /**
     * Inflates a new view on every call and replaces the one stored in EmptyView.
     */
    public View emptyView() {
        EmptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        return EmptyView;
    }



}
