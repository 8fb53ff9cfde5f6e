/*
 * Shows a picture from imgUrl twice: in full but gray in mIvImage, and through a MaskImageView
 * that applies a mask resource to the same URL. Both sit in a square box whose side is 52% of the
 * screen width. A line overlay is chosen by mask type, one image for type 9 and another for any
 * other type. The constructor only stores the URL, type and number. onCreate sizes the box, picks
 * the overlay, applies the mask for the stored number and loads the gray image. setMask can be
 * called again after onCreate to switch masks.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.util.MaskImageView;

/**
 * Description:拼图遮罩框
 */
public class MaskJigSawDialog extends Dialog {
    private Context mContext;
    private MaskImageView mIvMaskImage;
    private ImageView mIvImage;
    private RelativeLayout mRlayout;
    private ImageView mIvMaskLine;
    private int mMaskType = 0;
    private int mMaskNum = 0;
    private String imageUrl;

    public MaskJigSawDialog(@NonNull Context context, int themeResId,String imgUrl,int maskType,int masknum) {
        super(context, themeResId);
        mContext = context;
        mMaskType = maskType;
        imageUrl = imgUrl;
        mMaskNum = masknum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maskjigsaw);
        mRlayout = findViewById(R.id.rl_layout);
        mIvImage = findViewById(R.id.dialog_iv_image);
        mIvMaskLine = findViewById(R.id.dialog_iv_maskxian);
        mIvMaskImage = findViewById(R.id.dialog_iv_maskimage);
        ViewGroup.LayoutParams params = mRlayout.getLayoutParams();
        // On a screen 1080 pixels wide, 1080 * 0.52 = 561.6, and the int cast truncates it to 561
        // for both width and height.
        params.width = (int) (Common.getScreenWidth(mContext)*0.52);
        params.height = (int) (Common.getScreenWidth(mContext)*0.52);
        mRlayout.setLayoutParams(params);

        mIvMaskLine.setBackgroundResource((9==mMaskType)?R.mipmap.mask_xian:R.mipmap.mask_4_xian);
        // Registering a listener makes the mask view clickable, so it consumes taps there even
        // though the listener body is empty.
        mIvMaskImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setMask(mMaskNum);
        //设置灰度
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
        mIvImage.setColorFilter(grayColorFilter);

        Common.glide(mIvImage,imageUrl);
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * The parameter shadows the field of the same name. Cases 1 to 4 depend on mMaskType, so a type
     * other than 9 uses mask_4_one to mask_4_four. Cases 5 to 9 always use mask_five to mask_nine.
     * Any other number leaves the mask unset.
     */
    public void setMask(int mMaskNum){
        // Each case passes the same side length as the box, screen width times 0.52, so the mask
        // is drawn at the box size.
        switch (mMaskNum){
            case 1:
                mIvMaskImage.mask(imageUrl,(9==mMaskType)?R.mipmap.mask_one
                        :R.mipmap.mask_4_one, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 2:
                mIvMaskImage.mask(imageUrl,(9==mMaskType)?R.mipmap.mask_two:R.mipmap.mask_4_two, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 3:
                mIvMaskImage.mask(imageUrl,(9==mMaskType)?R.mipmap.mask_three:R.mipmap.mask_4_three, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 4:
                mIvMaskImage.mask(imageUrl,(9==mMaskType)?R.mipmap.mask_four:R.mipmap.mask_4_four, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 5:
                mIvMaskImage.mask(imageUrl,R.mipmap.mask_five, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 6:
                mIvMaskImage.mask(imageUrl,R.mipmap.mask_six, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 7:
                mIvMaskImage.mask(imageUrl,R.mipmap.mask_seven, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 8:
                mIvMaskImage.mask(imageUrl,R.mipmap.mask_eight, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
            case 9:
                mIvMaskImage.mask(imageUrl,R.mipmap.mask_nine, (int) (Common.getScreenWidth(mContext)*0.52));
                break;
        }

    }
}
