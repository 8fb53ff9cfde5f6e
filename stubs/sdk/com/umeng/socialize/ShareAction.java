// Stands in for the share SDK's ShareAction: nothing can be shared here, so share() reports onError and open() (the panel) reports onCancel, on the main thread. Like a real panel, open() needs the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /**
     * onStart and onResult are never called here, whereas the SDK calls onStart when a share
     * begins.
     */
    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(media, new Throwable(media + " sharing is not available"));
            }
        });
    }

    public void open() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("the share panel opens on the main thread");
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = displayList.length > 0 ? displayList[0] : platform;
        if (listener != null) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(media);
            }
        });
    }
}
