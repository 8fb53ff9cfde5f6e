/*
 * Shows a full-screen dialog with a message, three framed prize images with names and one larger
 * image, and closes from either of two close views. The constructor only stores the context, the
 * prize list and the message, and onCreate later reads them to fill the views. Each frame and
 * image is sized from the measurements WidgetController returns for its matching center image. The
 * list must hold at least two entries, because onCreate reads indexes 0 and 1 and get throws
 * IndexOutOfBoundsException on a shorter list.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.main.bean.WinPrizeBean;
import com.ellatra.aoquwawa.util.WidgetController;

import java.util.List;

public class ProductDisplayDialog extends Dialog {
    private Context mContext;
    /**
     * Read only in onCreate, where entries 0 and 1 supply every image and name, so it must be set
     * and hold two or more entries before the dialog is shown.
     */
    private List<WinPrizeBean.DataBean> winPrizeBean;
    private String mMsg;

    /**
     * Stores its arguments and builds no views, because the layout does not exist until onCreate
     * calls setContentView.
     */
    public ProductDisplayDialog(@NonNull Context context, int themeResId,List<WinPrizeBean.DataBean> winPrizeBean,String msg) {
        super(context, themeResId);
        mContext = context;
        this.winPrizeBean = winPrizeBean;
        mMsg = msg;
    }

    private TextView mTvMsg;
    private RelativeLayout mRlCenter1;
    private ImageView mIvImage1;
    private TextView mTvName1;
    private ImageView mIvCenter1;
    private RelativeLayout mRlCenter2;
    private ImageView mIvImage2;
    private TextView mTvName2;
    private ImageView mIvCenter2;
    private RelativeLayout mRlCenter3;
    private ImageView mIvImage3;
    private TextView mTvName3;
    private ImageView mIvCenter3;
    private RelativeLayout mRlCenter4;
    private ImageView mIvImage4;
    private ImageView mIvCenter4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before any findViewById call, and the window attributes are then
        // set to the display's full width and height so the dialog covers the screen.
        setContentView(R.layout.dialog_productdisplay);
        WindowManager manager = getWindow().getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        getWindow().setAttributes(lp);

        mTvMsg = findViewById(R.id.dialog_tv_msg);

        mRlCenter1 = findViewById(R.id.dialog_rl_layout1);
        mIvImage1 = findViewById(R.id.dialog_iv_image1);
        mTvName1 = findViewById(R.id.dialog_tv_name1);
        mIvCenter1 = findViewById(R.id.dialog_iv_center1);

        mRlCenter2 = findViewById(R.id.dialog_rl_layout2);
        mIvImage2 = findViewById(R.id.dialog_iv_image2);
        mTvName2 = findViewById(R.id.dialog_tv_name2);
        mIvCenter2 = findViewById(R.id.dialog_iv_center2);

        mRlCenter3 = findViewById(R.id.dialog_rl_layout3);
        mIvImage3 = findViewById(R.id.dialog_iv_image3);
        mTvName3 = findViewById(R.id.dialog_tv_name3);
        mIvCenter3 = findViewById(R.id.dialog_iv_center3);

        mRlCenter4 = findViewById(R.id.dialog_rl_layout1_1);
        mIvImage4 = findViewById(R.id.dialog_iv_image1_1);
        mIvCenter4 = findViewById(R.id.dialog_iv_center1_1);
        // Each frame takes the size reported for its own center image, and the fourth frame is 40
        // smaller on each axis; for example, a center image reported as 200 by 200 gives frame 4 a
        // size of 160 by 160.
        WidgetController.setViewSize(mRlCenter1,WidgetController.getWidth(mIvCenter1),WidgetController.getHeight(mIvCenter1));
        WidgetController.setViewSize(mRlCenter2,WidgetController.getWidth(mIvCenter2),WidgetController.getHeight(mIvCenter2));
        WidgetController.setViewSize(mRlCenter3,WidgetController.getWidth(mIvCenter3),WidgetController.getHeight(mIvCenter3));
        WidgetController.setViewSize(mRlCenter4,WidgetController.getWidth(mIvCenter4)-40,WidgetController.getHeight(mIvCenter4)-40);
        // Images are inset from their center image: 10 on each axis for the first three and 110
        // for the fourth, so a center image of 200 gives sizes of 190 and 90.
        WidgetController.setViewSize(mIvImage1,WidgetController.getWidth(mIvCenter1)-10,WidgetController.getHeight(mIvCenter1)-10);
        WidgetController.setViewSize(mIvImage2,WidgetController.getWidth(mIvCenter2)-10,WidgetController.getHeight(mIvCenter2)-10);
        WidgetController.setViewSize(mIvImage3,WidgetController.getWidth(mIvCenter3)-10,WidgetController.getHeight(mIvCenter3)-10);
        WidgetController.setViewSize(mIvImage4,WidgetController.getWidth(mIvCenter4)-110,WidgetController.getHeight(mIvCenter4)-110);
        // Each image view is passed to Common.glide together with the getImg value of a list
        // entry.
        Common.glide(mIvImage1,winPrizeBean.get(0).getImg());
        Common.glide(mIvImage2,winPrizeBean.get(1).getImg());
        Common.glide(mIvImage3,winPrizeBean.get(1).getImg());
        Common.glide(mIvImage4,winPrizeBean.get(0).getImg());
        mTvName1.setText(winPrizeBean.get(0).getName());
        mTvName2.setText(winPrizeBean.get(1).getName());
        mTvName3.setText(winPrizeBean.get(1).getName());

        // Shows the message given to the constructor.
        mTvMsg.setText(mMsg);
        // Two separate views close the dialog, and both only call dismiss.
        findViewById(R.id.dialog_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
