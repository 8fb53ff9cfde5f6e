/*
 * Shows ranking lists in a dialog as four tabs over a ViewPager of four RankingChildFragment
 * pages. onCreate sets the dialog style, onCreateView builds the pages and wires tab clicks and
 * the page listener, and onStart sizes the window to 90% of the screen width and 80% of its
 * height. A tab click moves the pager, and the page listener then highlights the matching tab, so
 * the tabs and pages share indexes 0 to 3.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.ranking.RankingChildFragment;
import com.ellatra.aoquwawa.ui.ranking.adapter.RankingViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTvRank1;
    private TextView mTvRank2;
    private TextView mTvRank3;
    private TextView mTvRank4;
    private ViewPager mViewPager;
    /**
     * Kept across view rebuilds and cleared in onCreateView, so it never holds more than the four
     * pages added there.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called here because DialogFragment applies the style when it creates the
        // dialog, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.dialog);
    }

    @SuppressLint("ResourceType")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rank, container);
        mTvRank1= view.findViewById(R.id.tv_rank_1);
        mTvRank2 = view.findViewById(R.id.tv_rank_2);
        mTvRank3 = view.findViewById(R.id.tv_rank_3);
        mTvRank4 = view.findViewById(R.id.tv_rank_4);
        mViewPager = view.findViewById(R.id.vp_pager);
        // With only four pages, a limit of 4 keeps every page alive once created, so switching
        // tabs does not rebuild a page.
        mViewPager.setOffscreenPageLimit(4);
        // Pages are added with arguments "3", "2", "1", then "4". Page index 0 therefore gets "3"
        // and index 3 gets "4". Tabs map to page indexes, so changing this order changes which
        // list each tab opens. The list is emptied first, as the view is built again when this
        // dialog is shown again.
        fragmentList.clear();
        for(int i=3;i>0;i--){
            fragmentList.add(RankingChildFragment.newInstance(String.valueOf(i),String.valueOf(i)));
        }
        fragmentList.add(RankingChildFragment.newInstance(String.valueOf(4),String.valueOf(4)));
        // The child fragment manager is used because the pages live inside this fragment, not
        // inside the activity.
        RankingViewPagerAdapter viewPagerAdapter = new RankingViewPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        // Tab 1 starts highlighted because the pager opens at index 0.
        mTvRank1.setBackgroundResource(R.mipmap.mn_rank_tab_focused);
        mTvRank2.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
        mTvRank3.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
        mTvRank4.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("devlog17",position+"---------"+positionOffset+"----------"+positionOffsetPixels);
                // The position here is the page on the left edge of the view while scrolling.
                // Swiping from index 1 toward 2 keeps position 1 until the swipe settles, but
                // swiping from 1 back toward 0 reports 0 as soon as the drag starts, so tab 1
                // lights up mid-drag.
                switch (position){
                    case 0:
                        mTvRank1.setBackgroundResource(R.mipmap.mn_rank_tab_focused);
                        mTvRank2.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank3.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank4.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        break;
                    case 1:
                        mTvRank1.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank2.setBackgroundResource(R.mipmap.mn_rank_tab_focused);
                        mTvRank3.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank4.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        break;
                    case 2:
                        mTvRank1.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank2.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank3.setBackgroundResource(R.mipmap.mn_rank_tab_focused);
                        mTvRank4.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        break;
                    case 3:
                        mTvRank1.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank2.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank3.setBackgroundResource(R.mipmap.mn_rank_tab_normal);
                        mTvRank4.setBackgroundResource(R.mipmap.mn_rank_tab_focused);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("devlog17",position+"---------");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.e("devlog17",i+"*********");

            }
        });
        view.findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after the four tab views are found, since initView dereferences them.
        initView();
        return view;
    }

    /**
     * Routes all four tabs to this fragment's onClick.
     */
    private void initView() {
        mTvRank1.setOnClickListener(this);
        mTvRank2.setOnClickListener(this);
        mTvRank3.setOnClickListener(this);
        mTvRank4.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        // getDialog can return null when the fragment is not shown as a dialog. The window is
        // sized in onStart because the dialog and its window exist by then; on a 1080 by 1920
        // screen the dialog becomes 972 by 1536.
        if (dialog != null) {
            DisplayMetrics dm= new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels*0.9), (int)(dm.heightPixels*0.8));
        }
    }
    @Override
    public void onClick(View view) {
        // Maps each tab id to its page index; the move that follows is reported through
        // onPageScrolled, which updates the tab backgrounds. Ids not listed are ignored.
        switch (view.getId()){
            case R.id.tv_rank_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_rank_2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_rank_3:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_rank_4:
                mViewPager.setCurrentItem(3);
                break;
        }
    }
}
