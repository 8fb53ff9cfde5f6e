// Stands in for the banner library's MZBannerView: one page per item made by MZHolderCreator, turned every 3 s while started, taps reported to BannerPageClickListener.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MZBannerView<T> extends FrameLayout {
    private final ViewPager pager;
    private BannerPageClickListener clickListener;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            // Goes from the last page back to the first with a plain setCurrentItem, unlike the
            // library, which loops on in one direction.
            if (adapter != null && adapter.getCount() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, 3000);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a bare ViewPager is added, with no page indicator and none of the library's
        // side-page effect.
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        clickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void setPages(List<T> datas, MZHolderCreator mzHolderCreator) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            MZViewHolder holder = mzHolderCreator.createViewHolder();
            View page = holder.createView(getContext());
            holder.onBind(getContext(), i, datas.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onPageClick(v, position);
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void start() {
        pause();
        postDelayed(turn, 3000);
    }

    public void pause() {
        removeCallbacks(turn);
    }
}
