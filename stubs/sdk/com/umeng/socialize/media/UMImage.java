// Stands in for the share SDK's UMImage: accepts the image.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, int imageId) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
