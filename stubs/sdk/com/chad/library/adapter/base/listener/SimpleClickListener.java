// Stands in for the list adapter library's touch-based click detection: a tap on a row reports the row, or the child view it added with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Long presses are never reported here, while the library's SimpleClickListener also reports long
 * clicks on rows and on child views.
 */
abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private View downChild;
    private float downX, downY;

    abstract void onClick(BaseQuickAdapter adapter, View view, int position, boolean child);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downChild = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(rv.getContext()).getScaledTouchSlop()) downChild = null;
                break;
            case MotionEvent.ACTION_UP:
                if (downChild != null && downChild == rv.findChildViewUnder(e.getX(), e.getY())) click(rv, downChild, e);
                downChild = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                downChild = null;
                break;
        }
        return false;
    }

    private void click(RecyclerView rv, View row, MotionEvent e) {
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(row);
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return;
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View view = row.findViewById(id);
            if (view == null || !view.isShown()) continue;
            Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
            rv.offsetDescendantRectToMyCoords(view, rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                onClick(adapter, view, position, true);
                return;
            }
        }
        onClick(adapter, row, position, false);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
