/*
 * Supplies the fragments of a game-detail ViewPager together with their tab titles. Titles are
 * built once in the constructor from string resources of the application context: three by
 * default, the first two replaced by game titles when classify is above 2, and a fourth appended
 * when luckprize is 1.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;

import java.util.List;

public class WawaGameViewPagetAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private String title[] = {
            MyApplication.getContext().getResources().getString(R.string.babyDetails),
            MyApplication.getContext().getString(R.string.zhuaqujilu),
            MyApplication.getContext().getResources().getString(R.string.ranking)};
    /**
     * Example: classify 3 with luckprize 1 gives game shows, my game record, ranking and the
     * lucky-prize record, in that order.
     */
    public WawaGameViewPagetAdapter(FragmentManager fm, List<Fragment> fragments,int classify,int luckprize) {
        super(fm);
        fragmentList = fragments;



/**
 * classify 大于2时使用游戏展示和我的游戏记录标题
 */
        if (2<classify) {
            title[0]=MyApplication.getContext().getResources().getString(R.string.gameShows);
            title[1]=MyApplication.getContext().getResources().getString(R.string.myGameRecord);

        }

        /**
         * 有幸运奖时在末尾追加幸运奖记录标题
         */
        if (luckprize == 1) {
            // This array keeps the three titles set above, the classify ones included, and adds
            // the lucky-prize title.
            title = new String[]{
                    title[0],
                    title[1],
                    title[2],
                    MyApplication.getContext().getResources().getString(R.string.xingyunjiangjilu)};
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the list must be no longer than
        // the title array, or getPageTitle has no title for the extra position; four fragments
        // need luckprize 1.
        return fragmentList.size();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];

    }
}
