// Stands in for the list adapter library's OnItemClickListener: reports taps on a row (see SimpleClickListener).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    @Override
    void onClick(BaseQuickAdapter adapter, View view, int position, boolean child) {
        if (!child) onSimpleItemClick(adapter, view, position);
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
