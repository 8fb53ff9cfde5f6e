/*
 * Adds nothing over LinearLayoutManager; the single-context constructor gives it vertical
 * orientation, not reversed.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * For lists inside wrap_content parents; LinearLayoutManager measures its children for that
 * itself (auto-measure).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
