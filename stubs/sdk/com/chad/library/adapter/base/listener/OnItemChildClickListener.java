// Stands in for the list adapter library's OnItemChildClickListener: reports taps on the child views a row added with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {
    @Override
    void onClick(BaseQuickAdapter adapter, View view, int position, boolean child) {
        if (child) onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
