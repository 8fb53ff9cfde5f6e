// Stands in for the pull-to-refresh library's SmartRefreshLayout: pulling its content down from the top past a threshold calls the refresh listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener refreshListener;
    private boolean refreshing, disableContentWhenRefresh;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    /**
     * Empty: nothing is blocked here, whereas the library blocks touches on the content while it
     * loads more when this is set.
     */
    public void setDisableContentWhenLoading(boolean disable) {
    }

    public void finishRefresh() {
        refreshing = false;
        if (getChildCount() > 0) getChildAt(0).animate().translationY(0f).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (refreshing) return disableContentWhenRefresh;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) downY = e.getY();
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && e.getY() - downY > touchSlop && !canScrollUp(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing || getChildCount() == 0) return refreshing;
        // Only this first child moves, and no refresh header is drawn in the gap it opens, whereas
        // the library shows its header view there.
        View content = getChildAt(0);
        float pull = Math.max(0f, e.getY() - downY) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (e.getActionMasked() == MotionEvent.ACTION_UP && pull >= threshold && refreshListener != null) {
                    refreshing = true;
                    content.setTranslationY(threshold);
                    refreshListener.onRefresh(this);
                } else {
                    content.animate().translationY(0f).setDuration(200).start();
                }
                break;
        }
        return true;
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
