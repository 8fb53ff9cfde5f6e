/*
 * Loads a remote image through Glide, stretches it to a square and keeps only the pixels where a
 * drawable mask has alpha, then shows that result as the view's bitmap.
 */
package com.ellatra.aoquwawa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Shows an image cut to the shape of a mask picture (its opaque part), as a square of the given
 * side in pixels.
 */
public class MaskImageView extends AppCompatImageView {

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void mask(String imageUrl, final int maskRes, final int side) {
        // Glide is asked for a side by side bitmap, but the callback scales it again to exactly
        // that size, which stretches a non-square image instead of cropping it.
        Glide.with(getContext()).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(side, side) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // ARGB_8888 gives the result an alpha channel, which the mask step needs so
                // cut-away pixels end up transparent.
                Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(Bitmap.createScaledBitmap(resource, side, side, true), 0, 0, null);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // With DST_IN the photo already on the canvas is kept only where the mask drawn
                // next has alpha, scaled by that alpha; the mask's own colours are dropped.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Bitmap mask = BitmapFactory.decodeResource(getResources(), maskRes);
                canvas.drawBitmap(Bitmap.createScaledBitmap(mask, side, side, true), 0, 0, paint);
                // Glide calls onResourceReady on the main thread, so the view can take the bitmap
                // directly.
                setImageBitmap(result);
            }
        });
    }
}
