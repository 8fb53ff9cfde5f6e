/*
 * Static helpers used across the app; only the two sign-in fields keep values between calls. The
 * Glide loaders differ only in cropping, rounding and caching. The date helpers take epoch
 * milliseconds as decimal strings and format them in the device's default time zone. The rest read
 * the display, hash text, list files, burst particles and scan codecs.
 */
package com.ellatra.aoquwawa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.plattysoft.leonids.ParticleSystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shared helpers: screen size, image loading (Glide), date texts, files and hashes.
 */
public class Common {
    /**
     * Sign-in title and signed days for the sign-in dialog of the home float menu.
     */
    public static String qdword;
    public static int qdday;

    public static int getScreenWidth(Context context) {
        // Pixels from the current display metrics, so width and height swap when the screen
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Fills the view, cropped, with lodingimage while loading and on error.
     */
    public static void glide(ImageView imageView, String url) {
        // The same lodingimage covers both the wait and a failed load, and dontAnimate shows the
        // result at once without a fade.
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.lodingimage)
                .error(R.mipmap.lodingimage)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Whole image, not cropped (banners and detail pictures).
     */
    public static void glide1(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .placeholder(R.mipmap.lodingimage)
                .error(R.mipmap.lodingimage)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Round image (head pictures).
     */
    public static void glideimage(final ImageView imageView, String url) {
        // asBitmap is needed so setResource gets a Bitmap to wrap, and centerCrop first makes the
        // circle fill the square.
        Glide.with(imageView.getContext()).load(url).asBitmap()
                .placeholder(R.mipmap.lodingimage)
                .error(R.mipmap.lodingimage)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                        // setCircular rounds the drawable into a circle based on its shorter side.
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }

    /**
     * Animated (gif) loading picture, kept in the disk cache as downloaded.
     */
    public static void glideVedioUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * yyyy-MM-dd HH:mm of a time in milliseconds.
     */
    public static String dateFormat(String ms) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text, and nothing
        // here catches it; for example, "0" gives 1970-01-01 00:00 in UTC, shifted by the device
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(ms)));
    }

    /**
     * The day (yyyy-MM-dd) of a time in milliseconds; compare with getTime1.
     */
    public static String dateFormat1(String ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(ms)));
    }

    /**
     * HH:mm of a time in milliseconds.
     */
    public static String dateFormat2(String ms) {
        return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(ms)));
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getTime1() {
        // Uses the device clock and zone, the same rules as dateFormat1.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Whole days from a time in milliseconds until now.
     */
    public static long getTime2(String ms) {
        // Integer division truncates: 36 hours ago gives 1, 12 hours ahead gives 0, and 36 hours
        // ahead gives -1.
        return (System.currentTimeMillis() - Long.parseLong(ms)) / (24 * 60 * 60 * 1000L);
    }

    /**
     * The current time in seconds, the timestamp the WeChat signature takes.
     */
    public static String currentTimeMillis() {
        // Seconds, not milliseconds: for example, 1500000000123 ms gives "1500000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * SHA-1 of the text as lower-case hex.
     */
    public static String shaEncrypt(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // getBytes uses the platform default charset, UTF-8 on Android, so non-ASCII text is
            // hashed by its UTF-8 bytes.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes())) {
                // %02x pads each byte to two digits and prints negative bytes unsigned, so -1
                // prints ff; the 20 digest bytes give 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this branch is not expected to run.
            return "";
        }
    }

    /**
     * The files in dir whose names end with suffix, as {"name", "path"} objects; null when there
     * are none.
     */
    public static JSONArray getAllFiles(String dir, String suffix) {
        // listFiles gives null when dir is missing or is not a directory.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (File file : files) {
            // Subfolders are skipped, and the suffix match is case-sensitive.
            if (file.isFile() && file.getName().endsWith(suffix)) {
                try {
                    array.put(new JSONObject().put("name", file.getName()).put("path", file.getAbsolutePath()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty folder and one with no matches both give null, like a missing folder, so
        // callers only check for null.
        return array.length() == 0 ? null : array;
    }

    /**
     * A short burst of particles from the middle of the view.
     */
    public static void parTicleSmasher(View view, Activity activity) {
        int[] location = new int[2];
        // Window coordinates plus half the view's size give its centre as the emitter point.
        view.getLocationInWindow(location);
        // Up to 100 particles, each living 800 ms.
        final ParticleSystem particleSystem = new ParticleSystem(activity, 100, R.mipmap.lotty_ball_2, 800);
        particleSystem.setSpeedModuleAndAngleRange(0.1f, 0.3f, 0, 360)
                .setRotationSpeed(30)
                .setAcceleration(0f, 90)
                .emit(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2, 100);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                particleSystem.stopEmitting();
            }
        }, 300);
    }

    /**
     * Whether the device has a hardware (not software) H.264 decoder.
     */
    public static boolean isSupportMediaCodecHardDecoder() {
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            // Encoders, and codecs whose names start with these software prefixes, are skipped, so
            // only vendor decoders count.
            if (info.isEncoder() || info.getName().startsWith("OMX.google.") || info.getName().startsWith("c2.android.")) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getAppProcessName(Context context) {
        return MyApplication.getCurProcessName(context);
    }
}
