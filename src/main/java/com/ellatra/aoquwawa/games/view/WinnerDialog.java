/*
 * Shows a success dialog with a message, an optional progress bar and an image, and lets the user
 * close it or open a share dialog. The constructor inflates the layout and binds the views at
 * once, so view lookups work before the dialog is shown. showText stores the texts, counts, image
 * URL and share URL and then shows the dialog, and onStart copies these into the views each time
 * it appears. The share button passes shareUrl to a reusable OpenShareDialog, while share_wx sends
 * it straight to WeChat through Umeng.
 */
package com.ellatra.aoquwawa.games.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.dialog.OpenShareDialog;
import com.ellatra.aoquwawa.util.MySeekBar;

public class WinnerDialog extends Dialog implements View.OnClickListener {

    private Button cancle;
    private Button share;
    private String name;
    private TextView mTvContent;
    private RelativeLayout relativeLayout;
    private MySeekBar seekBar;
    private int baojianum;
    private int allbaojianum;
    private TextView mtvSeekbar;
    private String baojiamsg;
    private ImageView imageView;
    private String imageurl;
    private OpenShareDialog openShareDialog;
    /**
     * Starts empty, so a share made before showText passes an empty URL.
     */
    private String shareUrl = "";
    private Activity activity;

    public WinnerDialog(@NonNull Context context, @StyleRes int themeResId, String name) {
        super(context, themeResId);
        // Setting the content view in the constructor rather than in onCreate makes the views
        // available before the first show, which initView relies on.
        setContentView(R.layout.winner_dialog);
        this.name = name;
        // The cast requires an Activity context, which the share dialog and the Umeng calls then
        // use.
        activity = (Activity) context;
        initView();
    }

    private void initView() {
        cancle = findViewById(R.id.cancle);
        share = findViewById(R.id.share);
        mTvContent = findViewById(R.id.tv_content);
        relativeLayout = findViewById(R.id.rl_baojizhi);
        seekBar = findViewById(R.id.sb_seekbar);
        mtvSeekbar = findViewById(R.id.tv_baojiazhi);
        imageView = findViewById(R.id.iv_image);
        cancle.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A total of 0 hides the bar and shows name instead of baojiamsg; any other total shows it.
        if(allbaojianum == 0){
            relativeLayout.setVisibility(View.INVISIBLE);
        }else {
            relativeLayout.setVisibility(View.VISIBLE);
        }
        // The image is loaded again on every start, so a showText call with a new URL updates the
        // picture.
        Common.glideimage(imageView, imageurl);
        mTvContent.setText(allbaojianum==0?name:baojiamsg);
        // Example: baojianum 2 and allbaojianum 5 show "2/5", with the bar at 2 of a maximum of 5.
        mtvSeekbar.setText(allbaojianum==0?"":(baojianum+"/"+allbaojianum));
        seekBar.setMax(allbaojianum);
        seekBar.setProgress(baojianum);
    }

    /**
     * Call this in place of show: it stores the values and then calls show, whose onStart applies
     * them.
     */
    public void showText(String name,int allbaojianum,int baojianum,String baojiamsg,String imageurl, String share_url){
        Log.e("naocan---",name+allbaojianum+baojianum+baojiamsg);
        this.baojiamsg = baojiamsg;
        this.name = name;
        this.allbaojianum = allbaojianum;
        this.baojianum = baojianum;
        this.imageurl = imageurl;
        shareUrl = share_url;
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancle:
                this.dismiss();
                break;
            case R.id.share:
                // The share dialog is built once and given the latest shareUrl on each share.
                if (openShareDialog == null) {
                    openShareDialog = new OpenShareDialog(activity, R.style.dialog_bottom_to_center, shareUrl);
                }
                openShareDialog.updataShareUrl(shareUrl);
                openShareDialog.show();

                // This dialog closes while the share dialog stays open.
                dismiss();
                break;
        }
    }

    /**
     * Shares shareUrl with a fixed title, thumbnail and description, and ignores every outcome in
     * the empty callbacks.
     */
    public void share_wx() {

        UMImage image = new UMImage(activity, R.mipmap.ic_launcher);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(activity.getString(R.string.app_name));//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我在这里抓到娃娃啦~");//描述

        // share sends straight to the single platform set here, unlike open, which lists several
        // platforms to choose from.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }


}
