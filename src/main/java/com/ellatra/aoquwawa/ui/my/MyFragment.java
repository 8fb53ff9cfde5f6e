/*
 * Fills the profile header from MyFragmentPresenter and opens one activity per entry row. initData
 * creates the presenter and requests user info. The request repeats on each resume while visible
 * and whenever the fragment is shown again, and every reply lands in getUserInfoSuccess. The
 * unread-message mark is stored as "true" or "false" under msg_status in SPUtils: a sticky
 * MsgTrueBean sets it, and opening messages clears it. EventBus registration lasts from initEvent
 * to onDestroyView.
 */
package com.ellatra.aoquwawa.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.games.record.GameRecordActivity;
import com.ellatra.aoquwawa.invite.InviteActivity;
import com.ellatra.aoquwawa.invite.scanneiInviter.ScannerInviterActivity;
import com.ellatra.aoquwawa.message.MessageActivity;
import com.ellatra.aoquwawa.myintegral.MyIntegralActivity;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.bean.MsgTrueBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.MyFragmentContract;
import com.ellatra.aoquwawa.ui.my.mvp.presenter.MyFragmentPresenter;
import com.ellatra.aoquwawa.user.feedback.FeedbackActivity;
import com.ellatra.aoquwawa.user.myorder.MyOrderActivity;
import com.ellatra.aoquwawa.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的: user info and one entry per "my" screen. The messages entry shows the unread mark.
 */
public class MyFragment extends BaseFragmnet implements MyFragmentContract.View, View.OnClickListener {

    private ImageView mIvAvatar;
    private TextView mTvName, mTvId, mTvCoins, mTvScore;
    private View mMsgMark;
    /**
     * Created in initData. onResume and onHiddenChanged call it without a check, so they rely on
     * initData having run first.
     */
    private MyFragmentPresenter mPresent;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        setTitle(getResources().getString(R.string.my_title));
        mIvAvatar = view.findViewById(R.id.my_iv_avatar);
        mTvName = view.findViewById(R.id.my_tv_name);
        mTvId = view.findViewById(R.id.my_tv_id);
        mTvCoins = view.findViewById(R.id.my_tv_coins);
        mTvScore = view.findViewById(R.id.my_tv_score);
        mMsgMark = view.findViewById(R.id.my_iv_msgmark);
        // Each id here gets this fragment as its click listener and is told apart in onClick.
        // Adding an entry needs both a view in fragment_my and a case there.
        int[] ids = {R.id.my_tv_gamerecord, R.id.my_tv_order, R.id.my_tv_cardbag, R.id.my_tv_exchangeshop, R.id.my_tv_integral,
                R.id.my_tv_message, R.id.my_tv_feedback, R.id.my_tv_invite, R.id.my_tv_bindinvitor};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mPresent = new MyFragmentPresenter(this);
        mPresent.getUserinfo();
        // Only the exact string "true" shows the mark. A missing key yields the default "", which
        // hides it.
        mMsgMark.setVisibility("true".equals(SPUtils.get("msg_status", "")) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
        // EventBus delivers an already posted sticky MsgTrueBean as soon as this fragment
        // registers, on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, so no event reaches views that are being torn down; this pairs
        // with the register call in initEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from a screen this tab opened: show the current coins and score
        if (!isHidden()) {
            mPresent.getUserinfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide gets no onResume, so the info is refreshed here
        // when it becomes visible.
        if (!hidden) {
            mPresent.getUserinfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgTrue(MsgTrueBean msgTrueBean) {
        // Removing the sticky event stops it from being delivered again on the next register; the
        // flag lives on in SPUtils.
        EventBus.getDefault().removeStickyEvent(msgTrueBean);
        SPUtils.put("msg_status", "true");
        mMsgMark.setVisibility(View.VISIBLE);
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        Common.glideimage(mIvAvatar, userInfoBean.getHeadimg());
        mTvName.setText(userInfoBean.getName());
        // Coins and score are converted to String before formatting, so the my_coins and my_score
        // resources need string placeholders.
        mTvId.setText(String.format(getResources().getString(R.string.my_id), userInfoBean.getUserid()));
        mTvCoins.setText(String.format(getResources().getString(R.string.my_coins), String.valueOf(userInfoBean.getCoins())));
        mTvScore.setText(String.format(getResources().getString(R.string.my_score), String.valueOf(userInfoBean.getScore())));
    }

    @Override
    public void onClick(View v) {
        // Picks the activity by the tapped id, then starts it with the single startActivity call
        // below the switch.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.my_tv_gamerecord:
                target = GameRecordActivity.class;
                break;
            case R.id.my_tv_order:
                target = MyOrderActivity.class;
                break;
            case R.id.my_tv_cardbag:
                target = MycardbagActivity.class;
                break;
            case R.id.my_tv_exchangeshop:
                target = ExchangeShopActivity.class;
                break;
            case R.id.my_tv_integral:
                target = MyIntegralActivity.class;
                break;
            case R.id.my_tv_message:
                // Clears the stored flag and hides the mark before leaving, so the mark stays
                // hidden on return until another MsgTrueBean arrives.
                SPUtils.put("msg_status", "false");
                mMsgMark.setVisibility(View.GONE);
                target = MessageActivity.class;
                break;
            case R.id.my_tv_feedback:
                target = FeedbackActivity.class;
                break;
            case R.id.my_tv_invite:
                target = InviteActivity.class;
                break;
            case R.id.my_tv_bindinvitor:
                target = ScannerInviterActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), target));
    }
}
