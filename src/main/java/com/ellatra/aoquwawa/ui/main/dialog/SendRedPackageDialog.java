/*
 * Shows a full-screen dialog with the remaining coins and a four-column grid of twelve blank
 * cells. When a cell is tapped the adapter calls CallBack, which plays a fixed path animation that
 * moves the coins label. The share button opens an OpenShareDialog for the share url given at
 * construction, then closes this dialog.
 */
package com.ellatra.aoquwawa.ui.main.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.ui.AnimatorPath.AnimatorPath;
import com.ellatra.aoquwawa.ui.AnimatorPath.PathEvaluator;
import com.ellatra.aoquwawa.ui.AnimatorPath.PathPoint;
import com.ellatra.aoquwawa.ui.main.adapter.SendRedPackageAdapter;

import java.util.ArrayList;
import java.util.List;

public class SendRedPackageDialog extends Dialog implements SendRedPackageAdapter.SendRedpackageCallbackListener, View.OnClickListener {
    private SendRedPackageAdapter mAdapter;
    private RecyclerView mRecyclerview;
    OpenShareDialog openShareDialog;
    private TextView mTvCoins;
    private AnimatorPath path;
    private String mShareUrl = "";
    private String mResidueCoins = "";
    private Context mContext;

    /**
     * The share url and coin text come from SelectRedPackageDialog, either from a list item or
     * from the add_red_packet reply.
     */
    public SendRedPackageDialog(@NonNull Context context, int themeResId, String share_url, String mRisedueCoins) {
        super(context, themeResId);
        mContext = context;
        mShareUrl = share_url;
        mResidueCoins = mRisedueCoins;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sendredpackage);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
        mTvCoins = findViewById(R.id.dialog_tv_allcoins);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Cell width is (screen width - 25) / 4 with integer division; a 1080 px screen gives 1055
        // / 4 = 263.
        mAdapter = new SendRedPackageAdapter(null, (Common.getScreenWidth(mContext) - 25) / 4);
        mRecyclerview.setAdapter(mAdapter);
        mTvCoins.setText(mResidueCoins);
        List<String> list = new ArrayList<>();
        // Twelve empty strings act as placeholder data, filling three rows of four cells.
        for (int i = 0; i < 12; i++) {
            list.add("");
        }
        mAdapter.setNewData(list);
        mAdapter.setSendRedpackageCallbackListener(this);
        findViewById(R.id.dialog_tv_share).setOnClickListener(this);
        findViewById(R.id.dialog_iv_close).setOnClickListener(this);

    }

    /**
     * Ignores x and y: the same path points are used for every tapped cell, starting at 0,0 and
     * ending at 200,1200.
     */
    public void setPath(int x, int y) {
        path = new AnimatorPath();
        path.moveTo(0, 0);
        path.lineTo(300, 300);
        path.secondBesselCurveTo(600, 200, 800, 400);
        path.thirdBesselCurveTo(100, 600, 900, 1000, 200, 1200);
        startAnimatorPath(mTvCoins, "dialog_tv_allcoins", path);
    }

    private void startAnimatorPath(View view, String proptityName, AnimatorPath path) {
        // Targets this dialog rather than the view argument. ObjectAnimator finds
        // setDialog_tv_allcoins from the property name, so renaming that method or the string
        // stops the animation.
        ObjectAnimator anim = ObjectAnimator.ofObject(this, proptityName,
                new PathEvaluator(), path.getPoints().toArray());
        anim.setInterpolator(new DecelerateInterpolator());
        // The animation runs for two seconds and slows down towards the end.
        anim.setDuration(2000);
        anim.start();
    }


    /**
     * Called on each frame; the point's coordinates are offsets from the label's laid-out
     * position.
     */
    public void setDialog_tv_allcoins(PathPoint point) {
        mTvCoins.setTranslationX(point.mX);
        mTvCoins.setTranslationY(point.mY);
    }

    @Override
    public void CallBack(int x, int y) {
        setPath(x, y);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_iv_close:
                dismiss();
                break;
            case R.id.dialog_tv_share:
                // Built once and reused, even though this dialog dismisses itself right after
                // showing it.
                if (openShareDialog == null) {
                    openShareDialog = new OpenShareDialog(mContext, R.style.dialog_bottom_to_center, mShareUrl);
                }
                openShareDialog.show();
                dismiss();
                break;
        }
    }

}
