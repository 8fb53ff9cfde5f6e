/*
 * Builds the ranking screen: a titled page whose tabs sit over a pager of four
 * RankingChildFragment pages, each given status and type "1" to "4". The pager's adapter receives
 * the child fragment manager, so the pages are managed as children of this fragment.
 */
package com.ellatra.aoquwawa.ui.ranking;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.ui.ranking.adapter.RankingViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseFragmnet {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> fragmentList = new ArrayList<>();

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.ranking));
        mTabLayout = view.findViewById(R.id.tabs);
        mViewPager = view.findViewById(R.id.vp_pager);
        // With a limit of 4 and only four pages, every page stays alive once created, so switching
        // tabs does not rebuild a page or fetch its list again.
        mViewPager.setOffscreenPageLimit(4);
        for (int i = 1; i < 5; i++) {
            fragmentList.add(RankingChildFragment.newInstance(String.valueOf(i), String.valueOf(i)));
        }
        RankingViewPagerAdapter viewPagerAdapter=new RankingViewPagerAdapter(getChildFragmentManager(),fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // The tabs are built from the pager adapter, one tab per child page.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }


}
