/*
 * Shows a reward dialog with an image and a coin amount, and lets the user either close it or
 * share an app download link. The four-argument constructor stores the coin text, image source and
 * context. onCreate inflates the layout, and initView binds the views and fills them from those
 * fields, so the values must be set before the dialog is first shown. The share button calls
 * share_wx, which builds a web link carrying the saved user id and opens the Umeng share panel;
 * the dialog then dismisses.
 */
package com.ellatra.aoquwawa.games.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.user.UserSaveDate;

public class ActivityWinnerDialog extends Dialog implements View.OnClickListener {

    /**
     * Coin amount as text, shown between a plus sign and a fixed suffix; a null value prints as
     * "null".
     */
    private String Coins;
    private ImageView mIvImage;
    private TextView tv_nolove;
    private TextView tv_share;
    private TextView tv_goldnum;
    /**
     * Image source handed to Common.glide for mIvImage.
     */
    private String image;
    /**
     * share_wx uses this for string lookups and also casts it to Activity for the share panel, so
     * it must be an Activity.
     */
    private Context context;


    public ActivityWinnerDialog(@NonNull Context context, @StyleRes int themeResId,String Coins,String image) {
        super(context, themeResId);
        this.Coins=Coins;
        this.context=context;
        this.image=image;
    }

    /**
     * This constructor leaves Coins, image and context null.
     */
    public ActivityWinnerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitywinner_dialog);
        initView();
    }

    public void initView(){
        mIvImage=findViewById(R.id.lose_icon);
        tv_nolove=findViewById(R.id.tv_nolove);
        tv_share=findViewById(R.id.tv_share);
        tv_goldnum=findViewById(R.id.tv_goldnum);
        tv_share.setOnClickListener(this);
        tv_nolove.setOnClickListener(this);
        Common.glide(mIvImage,image);
        tv_goldnum.setText("+"+Coins+"个娃娃币");
    }

    /**
     * Replaces the coin line with the given text as-is, without the plus sign and suffix that
     * initView adds.
     */
    public void show(String golod){
        tv_goldnum.setText(golod);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_nolove:
                dismiss();
                break;
            case R.id.tv_share:
                // share_wx only opens the panel, so the dialog closes right away without waiting
                // for the share result.
                share_wx();
                dismiss();
                break;
        }
    }

    public void share_wx() {
        UMImage image = new UMImage(context, R.mipmap.ic_launcher);
        // The link is the apploadUrl string resource with "&userid=" and the saved user id
        // appended, so the resource is expected to already hold a query string.
        UMWeb  web = new UMWeb(context.getString(R.string.apploadUrl)+"&userid="+ UserSaveDate.getSaveDate().getDate("userid"));
        web.setTitle(context.getString(R.string.app_name));//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我在用手机在线抓娃娃,大家一起来抓娃娃吧");//描述

        // open shows a panel of the five listed platforms for the user to pick from, rather than
        // sharing straight to one.
        new ShareAction((Activity) context)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE)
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
        }).open();
    }
}
