/*
 * Lays out red-package rows at a width given by the caller, swings each row without end and, once
 * a row's image is on screen, passes that image's screen coordinates to the registered listener.
 * The listener is set through setSendRedpackageCallbackListener and is called from a runnable
 * posted to the image, so it runs on the UI thread. A private helper can also rain coin particles
 * from the top centre of the screen.
 */
package com.ellatra.aoquwawa.ui.main.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.plattysoft.leonids.ParticleSystem;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;

import java.util.List;

public class SendRedPackageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private LinearLayout mLayout;
    private ImageView mIvImage;
    private int width;


    public SendRedPackageAdapter(List<String> data, int width) {
        super(R.layout.item_sendredpackage, data);
        // The width is in pixels and is applied unchanged to every row.
        this.width=width;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {


        mLayout = helper.getView(R.id.item_ll_layout);
        ViewGroup.LayoutParams linearParams = mLayout.getLayoutParams();
        linearParams.width =width;
        mLayout.setLayoutParams(linearParams);




        mIvImage = helper.getView(R.id.item_iv_image);

        // A repeat count of -1 keeps the one-second swing running for as long as the view lives,
        // and a new animation is started on each bind.
        YoYo.with(Techniques.Swing)
                .duration(1000)
                .repeat(-1)
                .playOn(helper.getView(R.id.item_ll_layout));

        // Screen coordinates of the image are read once the row is laid out and attached, and
        // handed to the listener.
        final ImageView image = mIvImage;
        image.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                image.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                Log.e("colin红包坐标系",x+"----"+y);
                // The listener is called after every bind without a check, so it must be set before
                // any item binds.
                mSendRedpackageCallbackListener.CallBack(x,y);
            }
        });


    }
    private ParticleSystem particleSystem;

    private void dropCoins() {

        // The cast requires the adapter's context to be an Activity; the system holds up to 1000
        // coins, each living 2500 ms.
        particleSystem = new ParticleSystem((Activity) mContext, 1000, R.mipmap.top_prize_jinbi, 2500);
        // Angles from 88 to 92 degrees point down the screen, so coins start falling almost
        // vertically, and acceleration at 90 degrees keeps pulling them downward.
        particleSystem.setSpeedModuleAndAngleRange(0.05f, 0.2f, 88, 92) //设置初速度 角度范围
                .setRotationSpeed(30) //旋转速度
                .setAcceleration(0,90) //设置重力角度
                .emit(Common.getScreenWidth(mContext) / 2, 0, 50);

    }

    public void setSendRedpackageCallbackListener(SendRedpackageCallbackListener SendRedpackageCallbackListener) {
        mSendRedpackageCallbackListener = SendRedpackageCallbackListener;
    }

    private SendRedpackageCallbackListener mSendRedpackageCallbackListener;

    public interface SendRedpackageCallbackListener {
        public void CallBack(int x,int y);
    }

}
