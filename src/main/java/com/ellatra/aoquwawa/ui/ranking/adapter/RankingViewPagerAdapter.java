/*
 * Pages a fixed list of fragments and titles each tab from its fragment's status argument.
 */
package com.ellatra.aoquwawa.ui.ranking.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RankingViewPagerAdapter extends FragmentPagerAdapter {
    // Titles by ranking status 1 to 4, as RankDialog labels its tabs.
    private static final String[] TITLES = {"日榜", "周榜", "总榜", "豪气榜"};
    /**
     * Kept by reference, so a change to the caller's list changes getCount and getItem; the pager
     * sees it after notifyDataSetChanged.
     */
    private List<Fragment> fragmentList;

    public RankingViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each fragment needs a "status" string argument from "1" to "4"; "3" gives index 2, the
        // third title. A missing, non-numeric or out-of-range status throws.
        return TITLES[Integer.parseInt(fragmentList.get(position).getArguments().getString("status")) - 1];
    }
}
