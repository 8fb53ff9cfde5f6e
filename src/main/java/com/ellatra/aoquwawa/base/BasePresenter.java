/*
 * Base presenter that holds its view only weakly, so the presenter does not keep a finished screen
 * alive.
 */
package com.ellatra.aoquwawa.base;

import java.lang.ref.WeakReference;

public class BasePresenter<View> {
    private WeakReference<View> mViewWeakReference;

    public BasePresenter(View view) {
        mViewWeakReference = new WeakReference<View>(view);
    }


    /**
     * 释放view
     */
    public void detach() {
        if (mViewWeakReference != null) {
            mViewWeakReference.clear();
            mViewWeakReference = null;
        }
    }

    /**
     * Returns null after detach or once the view has been garbage-collected, so callers must check
     * before use.
     */
    public View getView() {
        return mViewWeakReference == null ? null : mViewWeakReference.get();
    }
}
