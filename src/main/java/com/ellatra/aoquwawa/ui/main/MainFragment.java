/*
 * Drives the home screen: a two-column grid of machine and game entries supplied by the presenter,
 * a header holding an image banner and a horizontal category strip, a coin counter, and a queue of
 * startup dialogs. initView wires the views and either loads data for the stored account or asks
 * the presenter to create a user, while initData builds the adapter and routes taps to the right
 * activity. The presenter answers through contract methods such as getInDexSuccess,
 * getInDexListSuccess, addAllDialog and downAPK, which update the views. Queued dialogs are shown
 * one at a time through the static dialogListPosition, and each dismissal advances the queue in
 * onDismissCall. When the last dialog closes, loadmusic syncs the .wav files in the music folder
 * with the user's music list. Paging state in intPage is shared by refresh, load-more and
 * onResume.
 */
package com.ellatra.aoquwawa.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import appUtil.DownLoadUtils;
import appUtil.DownloadApk;
import appUtil.MyStatusUtil;

import appView.CustomDialog;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.base.BaseFragmnet;
import com.ellatra.aoquwawa.games.CoinFactoryGameActivity;
import com.ellatra.aoquwawa.games.WawaGameActivity;
import com.ellatra.aoquwawa.inner_browser.InnerBrowserActivity;
import com.ellatra.aoquwawa.main.net_result.UserData;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.adapter.MainFragmentAdapter;
import com.ellatra.aoquwawa.ui.main.adapter.MeanAdapter;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.main.dialog.FirstLoginAppDialog;
import com.ellatra.aoquwawa.ui.main.dialog.FirstLoginDialog;
import com.ellatra.aoquwawa.ui.main.dialog.FirstRechargeDialog;
import com.ellatra.aoquwawa.ui.main.dialog.LoadMusicDialog;
import com.ellatra.aoquwawa.ui.main.dialog.MyappDialog;
import com.ellatra.aoquwawa.ui.main.dialog.NewWelfareDialog;
import com.ellatra.aoquwawa.ui.main.dialog.OpenShareDialog;
import com.ellatra.aoquwawa.ui.main.dialog.SelectRedPackageDialog;
import com.ellatra.aoquwawa.ui.main.dialog.ShareDialog;
import com.ellatra.aoquwawa.ui.main.dialog.SignDialog;
import com.ellatra.aoquwawa.ui.main.mvp.contract.MainFragmentContract;
import com.ellatra.aoquwawa.ui.main.mvp.presenter.MainFragmentPresenter;
import com.ellatra.aoquwawa.pay.PayActivity;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.DeleteFileUtil;
import com.ellatra.aoquwawa.util.SPUtils;
import com.ellatra.aoquwawa.util.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Besides the view contract, the fragment implements the dismiss listener of each dialog type it
 * queues, and registers itself on every queued dialog so that a dismissal comes back here and can
 * advance the queue.
 */
public class MainFragment extends BaseFragmnet implements MainFragmentContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, FirstLoginDialog.onDismissCallbackClickListener, SignDialog.onDismissCallbackClickListener,
        NotsDialog.onDismissCallbackClickListener, ShareDialog.onDismissCallbackClickListener, FirstLoginAppDialog.onDismissCallbackClickListener,
        FirstRechargeDialog.onDismissCallbackClickListener, NewWelfareDialog.onDismissCallbackClickListener {

    /**
     * Created first in initView. Every network request goes through it, and results come back
     * through the contract methods below.
     */
    private MainFragmentPresenter mPresent;
    private ImageView mIvRedBag;
    private SimpleDraweeView mIvAvator;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSrFresh;

    /**
     * Created in initData with no data and with the header view attached, so the banner and
     * category strip scroll together with the grid.
     */
    private MainFragmentAdapter mAdapter;

    private BGABanner mBgaBanner;

    private RecyclerView meanRecyclerview;
    /**
     * Keeps the strip's current touch listener so getInDexSuccess can remove it before adding a
     * new one. Without this, each index load would stack another listener, and one tap would start
     * several activities.
     */
    private OnItemClickListener meanListener;

    /**
     * Dialogs collected by addAllDialog in display order. It is emptied in onDismissCall after the
     * last one closes.
     */
    private List<Dialog> dialogList = new ArrayList<>();

    /**
     * Page number for the machine list. Refresh sets it to 1, load-more increments it, and
     * onResume sends it again unchanged.
     */
    private int intPage = 1;

    /**
     * Request code shared by both permission requests in request().
     */
    private static final int REQUEST_SDCARD = 1;

    /**
     * Passed to mCallAccount so the listener can tell the first list result (0) from later ones.
     * Nothing in this class resets it.
     */
    private int listResultCount = 0;

    /**
     * Public and static. It is also the log tag in the push callback and in the file-delete
     * thread.
     */
    public static String TAG = "colin1";    //极光推送tag
    /**
     * Holds the message from the most recent alias callback; each callback overwrites it.
     */
    private String logs = "";

    private MyappDialog myappDialog;//广告弹窗
    /**
     * Paths of local .wav files gathered by loadmusic and saved as a JSON array under "musiclist".
     */
    private List<String> filePathList =new ArrayList<>();
    /**
     * isload and isdelete are per-file match markers in loadmusic and go back to 0 after each
     * check. isloadone is set to 1 once, so at most one LoadMusicDialog is shown per fragment
     * instance.
     */
    private int isload = 0 ;
    private int isdelete = 0;
    private int isloadone = 0;
    private TextView mTvDollMoney;

    /**
     * Set by addAllDialog so that loadmusic can still run with this data after the dialog queue
     * has been worked through.
     */
    private UserData mUserData;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    protected int setFragmentLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // Must exist before the account branch below calls it.
        mPresent = new MainFragmentPresenter(this);
        mIvRedBag = view.findViewById(R.id.iv_redbag);
        mIvAvator = view.findViewById(R.id.icon);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        mSrFresh = view.findViewById(R.id.sr_fresh);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        mTvDollMoney = view.findViewById(R.id.tv_wawabi);

        view.findViewById(R.id.iv_refresh).setOnClickListener(this);
        view.findViewById(R.id.iv_share).setOnClickListener(this);
        view.findViewById(R.id.RL_pay).setOnClickListener(this);
        mIvRedBag.setOnClickListener(this);
        // The avatar is hidden, although its image is still loaded further down.
        mIvAvator.setVisibility(View.GONE);
        // Swings the red bag icon for one second per cycle and repeats indefinitely.
        YoYo.with(Techniques.Swing)
                .duration(1000)
                .repeat(YoYo.INFINITE)
                .playOn(mIvRedBag);
        // Reset to "true" every time the view is created.
        UserSaveDate.getSaveDate().setDate("isShowAppDialog", "true");
        // An empty stored account means no user exists yet, so only createUser is requested. If
        // getDate returns null, "".equals(null) is false, so the logged-in branch runs. That
        // branch shows the cached coins and avatar at once, then requests fresh user data and sets
        // the push alias.
        if (!"".equals(UserSaveDate.getSaveDate().getDate("account"))) {
            mTvDollMoney.setText(UserSaveDate.getSaveDate().getDate("coins"));
            Common.glideimage(mIvAvator, UserSaveDate.getSaveDate().getDate("weixin_icon"));
            mPresent.getUserDate(UserSaveDate.getSaveDate().getDate("account"));
            JushInit();
        }else {
            mPresent.createUser();
        }
        // Runs in both branches, so permissions are requested on every view creation that lacks
        // them.
        request();
    }

    @Override
    protected void initData() {
        //广告轮播
        mAdapter = new MainFragmentAdapter(null);
        // Inflated with no parent because it becomes an adapter header. It contains the banner and
        // the category strip.
        View headView = getLayoutInflater().inflate(R.layout.headview_main, null);
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        mBgaBanner = headView.findViewById(R.id.banner_guide_content);
        ViewGroup.LayoutParams params = mBgaBanner.getLayoutParams();
        // The banner height is 0.318 of the screen width. For example, a width of 1080 px gives
        // (int) 343.44 = 343 px.
        params.height = (int) (Common.getScreenWidth(getActivity()) * 0.318);
        mBgaBanner.setLayoutParams(params);
        meanRecyclerview = headView.findViewById(R.id.headview_recyclerview);
        // Horizontal list of category buttons whose data is set in getInDexSuccess.
        LinearLayoutManager meanLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        meanLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        meanRecyclerview.setLayoutManager(meanLayoutManager);
        mSrFresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this);
        // Routing is checked in this order. A negative state shows the maintenance toast.
        // Otherwise a class_id above 0 opens the category list, game_type 0 opens a machine game,
        // and game_type 1 opens the web game. Any other game_type does nothing.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mAdapter.getItem(position).getState() < 0) {
                        Toast.makeText(getActivity(), "机器维护中...", Toast.LENGTH_SHORT).show();
                    } else if (mAdapter.getItem(position).getClass_id() > 0) {
                        Intent intent = new Intent(getActivity(), MeanContentActivity.class);
                        intent.putExtra("name", mAdapter.getItem(position).getName());
                        intent.putExtra("classid", mAdapter.getItem(position).getClass_id() + "");
                        startActivity(intent);
                    } else if (mAdapter.getItem(position).getGame_type() == 0) {
                        Log.e("gaotag", mAdapter.getItem(position).getClassify() + "------------");
                        // classify 12 opens CoinFactoryGameActivity; every other classify opens
                        // WawaGameActivity. For example, state 0, class_id 0, game_type 0 and
                        // classify 12 ends up here in the coin game.
                        Intent intent = new Intent(getActivity(), 12 == mAdapter.getItem(position).getClassify() ? CoinFactoryGameActivity.class : WawaGameActivity.class);
                        intent.putExtra("mac_add", mAdapter.getItem(position).getMac_addr());
                        intent.putExtra("mac_id", mAdapter.getItem(position).getMac_id());
                        intent.putExtra("good_id", mAdapter.getItem(position).getGood_id() + "");
                        intent.putExtra("mac_no", mAdapter.getItem(position).getMac_no());
                        intent.putExtra("name", mAdapter.getItem(position).getName());
                        intent.putExtra("img", mAdapter.getItem(position).getImg());
                        intent.putExtra("url1", mAdapter.getItem(position).getRd_url1());
                        intent.putExtra("url2", mAdapter.getItem(position).getRd_url2());
                        intent.putExtra("state", mAdapter.getItem(position).getState());
                        intent.putExtra("msg", mAdapter.getItem(position).getMsg());
                        // The key "pirce" is read as it stands by the receiving activity. Price is
                        // sent twice: as a string under "pirce" and as its raw value under
                        // "priceValue". Ball and lucky are sent as strings. Any key change must
                        // match the game activities.
                        intent.putExtra("pirce", String.valueOf(mAdapter.getItem(position).getPrice()));
                        intent.putExtra("classify", mAdapter.getItem(position).getClassify());
                        intent.putExtra("priceValue", mAdapter.getItem(position).getPrice());
                        intent.putExtra("boll", String.valueOf(mAdapter.getItem(position).getBall()));
                        intent.putExtra("lucky", String.valueOf(mAdapter.getItem(position).getLucky()));
                        startActivity(intent);
                    } else if (mAdapter.getItem(position).getGame_type() == 1) {
                        Intent intent = new Intent(getActivity(), CattleGameWebActivity.class);
                        intent.putExtra("macid", String.valueOf(mAdapter.getItem(position).getMac_id()));
                        intent.putExtra("image", mAdapter.getItem(position).getImg());
                        intent.putExtra("title", mAdapter.getItem(position).getName());
                        startActivity(intent);
                    }
            }
        });
        // Handles taps on the details text inside a grid item rather than on the whole item.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_tv_babydetails:
                        // Only entries that are not categories (class_id 0 or less) open the
                        // details screen.
                        if(mAdapter.getItem(position).getClass_id()<=0) {
                            Intent intent = new Intent(getActivity(), BabyDetailsActivity.class);
                            intent.putExtra("goodid", String.valueOf(mAdapter.getItem(position).getGood_id()));
                            intent.putExtra("price", String.valueOf(mAdapter.getItem(position).getPrice()));
                            intent.putExtra("ball", String.valueOf(mAdapter.getItem(position).getBall()));
                            // The title is babyDetails when classify is below 3 and game_type is
                            // not 1; otherwise it is gameShows. For example, classify 2 with
                            // game_type 0 gives babyDetails, and classify 2 with game_type 1 gives
                            // gameShows.
                            intent.putExtra("name", 3 > mAdapter.getItem(position).getClassify() && 1 != mAdapter.getItem(position).getGame_type() ? getResources().getString(R.string.babyDetails) : getResources().getString(R.string.gameShows));
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        //判断是否第一次进入导航界面
        if (SPUtils.get("guide", "").equals("")) {
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that its share flows can finish.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getInDexSuccess(List<MainFragmentBean.NoticeBean> noticeBeans, List<MainFragmentBean.MacListBean> macListBeans, List<MainFragmentBean.NavArrBean> navArrBeans) {
        // Shows the stored coin value, which user-data calls may have updated.
        mTvDollMoney.setText(UserSaveDate.getSaveDate().getDate("coins"));
        setBanner(noticeBeans);
        // A new adapter is made for each index result, and the listener below captures this
        // instance, so taps read the latest nav list.
        MeanAdapter meanAdapter = new MeanAdapter(navArrBeans);
        meanRecyclerview.setAdapter(meanAdapter);
        if (meanListener != null) meanRecyclerview.removeOnItemTouchListener(meanListener);
        meanRecyclerview.addOnItemTouchListener(meanListener = new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MeanContentActivity.class);
                intent.putExtra("name", meanAdapter.getItem(position).getName());
                intent.putExtra("classid", meanAdapter.getItem(position).getClass_id() + "");
                startActivity(intent);
            }
        });
        // Sets the "screenshot" preference back to "false" on every successful index load.
        SPUtils.put("screenshot", "false");
    }

    @Override
    public void getInDexListSuccess(List<FreeBean> freeBeans) {
        // setmCallAccount must be called before the first list result arrives for a logged-in
        // account. listResultCount counts these results, starting at 0.
        if (!"".equals(UserSaveDate.getSaveDate().getDate("account"))) {
            mCallAccount.onCallBack(UserSaveDate.getSaveDate().getDate("account"), listResultCount);
            // The count advances only for logged-in accounts, so the first logged-in result is
            // reported as 0.
            listResultCount++;
        }
        // setNewData replaces the whole list with this page, and loadMoreEnd marks loading as
        // finished with no further pages.
        mAdapter.setNewData(freeBeans);
        mAdapter.loadMoreEnd();
        // 倒序遍历，删除元素时不会跳过后面的项
        for (int i = mAdapter.getData().size() - 1; i >= 0; i--) {
            // Entries whose classify is above 13 are dropped after the data is set. For example,
            // 14 is removed and 13 is kept.
            if (13 < mAdapter.getData().get(i).getClassify()) {
                mAdapter.getData().remove(i);
            }
        }
    }

    @Override
    public void setBanner(final List<MainFragmentBean.NoticeBean> noticeBeans) {
        //加载图片方式
        mBgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Each banner URL is loaded with Glide. The same placeholder image shows while
                // loading and on error, and centerCrop fills the view.
                Glide.with(getActivity())
                        .load(model)
                        .placeholder(R.mipmap.lodingimage)      // 占位图
                        .error(R.mipmap.lodingimage)            // 加载失败显示的图
                        .centerCrop()                           // 让图片铺满控件
                        .dontAnimate()                          // 去掉显示动画
                        .into(itemView);
            }
        });
        // One URL per notice, in the same order, so a banner position is also the index into
        // noticeBeans used by the click delegate.
        List imageUrls = new ArrayList();
        for (int i = 0; i < noticeBeans.size(); i++) {
            imageUrls.add(noticeBeans.get(i).getImg_url());
        }
        mBgaBanner.setData(imageUrls, Arrays.asList(""));
        mBgaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                // targetState 1 opens the target URL through the system's ACTION_VIEW. Any other
                // value opens the in-app browser, with the state passed as a string.
                if (1 == noticeBeans.get(position).getTargetState()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(noticeBeans.get(position).getTargetUrl());
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), InnerBrowserActivity.class);
                    intent.putExtra("url", noticeBeans.get(position).getTargetUrl());
                    intent.putExtra("title", noticeBeans.get(position).getTitle());
                    intent.putExtra("state", String.valueOf(noticeBeans.get(position).getTargetState()));
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 极光推送初始化
     */
    @Override
    public void JushInit() {
        // The push alias is the stored userid. The callback only records and logs the result: code
        // 0 is success, 6002 is the timeout case its message describes, and anything else is
        // logged as an error.
        JPushInterface.setAlias(getActivity().getApplicationContext(), UserSaveDate.getSaveDate().getDate("userid"), new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.e("colin1", responseCode + "--" + alias + "----" + tags + "---" + UserSaveDate.getSaveDate().getDate("account"));
                switch (responseCode) {
                    case 0:
                        logs = "Set tag and alias success极光推送别名设置成功";
                        Log.i(TAG, logs);
                        break;
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                        Log.i(TAG, logs);
                        break;
                    default:
                        logs = "极光推送设置失败，Failed with errorCode = " + responseCode;
                        Log.e(TAG, logs);
                }
            }
        });
    }

    /**
     * 版本更新的下载模块
     */
    @Override
    public void downAPK() {
        //注册广播用来接收下载完毕后apk,然后进行安装
        DownloadApk.registerBroadcast(getContext());
        Log.e("ljf", MyStatusUtil.getVersion(getActivity()) + "***" + UserSaveDate.getSaveDate().getDate("newversion"));
        //把版本号转成字符串再转float型，分别是当前用户使用的版本与服务器设置的版本，如果使用的版本小于服务器版本就提示下载安装
        float nowV = 0;
        // Both values start at 0. If parsing fails, any value not yet parsed stays 0. For example,
        // if nowV parses but newV fails, nowV < newV is false and no prompt appears.
        float newV = 0;
        try {
            // An app version of "1.2" against a server version of "1.3" gives 1.2 < 1.3, so the
            // update prompt is shown.
            nowV = Float.parseFloat(MyStatusUtil.getVersion(getActivity()));
            newV = Float.parseFloat(UserSaveDate.getSaveDate().getDate("newversion"));
            Log.e("colin版本", nowV + "-----" + newV);
        } catch (Exception e) {
            Log.e("versionE", "not float");
        }
        //如果服务器端不是空的请求下载路径进行下载
        if (nowV < newV && !UserSaveDate.getSaveDate().getDate("apkurl").equals("") && (UserSaveDate.getSaveDate().getDate("apkurl")) != null && getActivity() != null) {
            ShowAppUpdate("更新内容", "确定", "取消", UserSaveDate.getSaveDate().getDate("apkurl"));
        }
    }

    @Override
    public void onFail(String error) {
        // Presenter errors are shown to the user as a toast.
        showToast(error);
    }

    @Override
    public void onGetInDexListFail() {
        // Ends the load-more state so the adapter stops showing its loading footer.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // Shows the server's coin count directly; this method does not store it.
        mTvDollMoney.setText(String.valueOf(userInfoBean.getCoins()));
    }

    /**
     * 调用所有的弹窗
     */
    @Override
    public void addAllDialog(int firstpay, String firstlogin, String content, int qd, String qdword, int qdday, int nots, String share, String share_word, String has_invitor, String invitor_state, String sharecoins, int invitor_cnt, int incitor_allcnt, int ad_time, int ad_all_time, String firstlogingapp, String fistloginappword, int new_gift_wawa, UserData userData) {
        // Stored before the attach check, so the data is kept even when the method returns early.
        mUserData = userData;
        // Dialogs need a live context, so nothing is queued while the fragment is detached.
        if (getContext() == null || getActivity() == null) return;
        // Each dialog is created once per fragment and then reused, so constructor arguments such
        // as content, qdword or qdday only apply the first time. The queue order is welfare, first
        // recharge, first app login, first login, sign-in, nots, then share.
        if (1 == new_gift_wawa) {
            if (newWelfareDialog == null) {
                newWelfareDialog = new NewWelfareDialog(getContext(), R.style.dialog);
            }
            newWelfareDialog.setOnDismissCallbackClickListener(this);
            dialogList.add(newWelfareDialog);
        }
        if (1 == firstpay) {
            if (firstRechargeDialog == null)
                firstRechargeDialog = new FirstRechargeDialog(getContext(), R.style.dialog);
            firstRechargeDialog.setOnDismissCallbackClickListener(this);
            dialogList.add(firstRechargeDialog);
        }

        if ("1".equals(firstlogingapp)) {
            if (firstLoginAppDialog == null)
                firstLoginAppDialog = new FirstLoginAppDialog(getContext(), R.style.dialog, fistloginappword);
            firstLoginAppDialog.setOnDismissCallbackClickListener(this);
            dialogList.add(firstLoginAppDialog);
        }
        if ("1".equals(firstlogin)) {
            if (firstLoginDialog == null)
                firstLoginDialog = new FirstLoginDialog(getContext(), R.style.dialog, content);
            firstLoginDialog.setOnDismissCallbackClickListener(this);
            dialogList.add(firstLoginDialog);
        }
        if (1 == qd) {
            if (signdialog == null) {
                signdialog = new SignDialog(getContext(), R.style.dialog, qdword, qdday);
            }
            signdialog.setOnDismissCallbackClickListener(this);
            dialogList.add(signdialog);
        }
        if (1 == nots) {
            if (notsDialog == null)
                notsDialog = new NotsDialog(getContext(), R.style.dialog, 1);
            notsDialog.setOnDismissCallbackClickListener(this);
            dialogList.add(notsDialog);
        }
        // The share dialog is queued every time, whatever the flags are.
        if (shareDialog == null)
            shareDialog = new ShareDialog(getContext(), R.style.dialog, share_word, has_invitor,
                    invitor_state, sharecoins, invitor_cnt, incitor_allcnt, ad_time, ad_all_time);
        shareDialog.setOnDismissCallbackClickListener(this);
        dialogList.add(shareDialog);
        // Only the first dialog is shown here. The rest follow one by one as onDismissCall
        // advances dialogListPosition.
        if (dialogList.size() > 0) {
            dialogList.get(0).show();
        }else {
            loadmusic(mUserData);
        }
    }

    /**
     * Static, so it is shared by every instance of this fragment. It goes back to 0 once the last
     * queued dialog is dismissed.
     */
    public static int dialogListPosition = 0;

    @Override
    public void showAllDialog() {
        // Assumes the index is inside the list; onDismissCall checks this before calling.
        dialogList.get(dialogListPosition).show();
    }

    private void request() {
        // Write storage is asked for first. Phone state is asked for only when write is already
        // granted, so each call makes at most one request.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SDCARD);
        } else if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_SDCARD);
        }

    }

    @Override
    public void showRedBag(int isgone) {
        // 0 hides the red bag; any other value shows it.
        if(isgone==0){
            mIvRedBag.setVisibility(View.GONE);
        }else {
            mIvRedBag.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadmusic(UserData userData) {
        int permission = ActivityCompat.checkSelfPermission(MyApplication.mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //没有写的权限，去申请写的权限，会弹出对话框
            Log.e("colin权限", "暂未开通权限");
            // Without write permission, this call only starts the request and does nothing more.
            request();
        } else {
            //与sd上的文件做对比，如果在sd中存在，且在url中不存在就删除sd上的文件
            if (Common.getAllFiles("/sdcard/download/music", ".wav") != null) {
                try {
                    JSONArray jsonArray = Common.getAllFiles("/sdcard/download/music", ".wav");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        final String filename = jsonArray.getJSONObject(j).optString("name");
                        for(int i=0;i<userData.getMusic_list().size();i++){
                                // The server name is the part of the URL after "music/", and a
                                // local file counts as present if that part is its name. Without
                                // "music/", indexOf gives -1 and the cut starts at index 5.
                                if(userData.getMusic_list().get(i).substring(userData.getMusic_list().get(i).indexOf("music/")+6).equals(filename)){
                                    isdelete = 1;
                                }
                        }
                        if(isdelete==0){
                            // Deletion runs on a new thread, so this method does not wait for it
                            // to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e(TAG,"deletefilename--------"+filename);
                                    DeleteFileUtil.deleteGhjFile("/sdcard/download/music", true,filename);
                                }
                            }).start();
                        }
                        // Cleared so that the next local file starts as unmatched.
                        isdelete = 0;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //下载音乐 如果sdcard中没有就需要下载
            if (Common.getAllFiles("/sdcard/download/music", ".wav") == null) {
                for (int i = 0; i < userData.getMusic_list().size(); i++) {
                    if (isloadone == 0) {
                        isloadone = 1;
                            LoadMusicDialog loadMusicDialog = new LoadMusicDialog(getActivity(), R.style.dialog2, userData);
                        loadMusicDialog.show();
                    }
                }
            } else {
                //通过sd上的文件与服务器上的文件做对比，只要询问并且在sd卡上没有那么就下载,如果有这个文件那么这个文件就不用下载（这边下载下来的文件名字都没变）
                for (int i = 0; i < userData.getMusic_list().size(); i++) {
                    try {
                        JSONArray jsonArray = Common.getAllFiles("/sdcard/download/music", ".wav");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            String filename = jsonArray.getJSONObject(j).optString("name");
                            if (userData.getMusic_list().get(i).substring(userData.getMusic_list().get(i).indexOf("music/")+6).equals(filename)) {
                                isload = 1;
                            }
                        }
                        if (isload == 0) {
                            if (isloadone == 0) {
                                isloadone = 1;
                                LoadMusicDialog loadMusicDialog = new LoadMusicDialog(getActivity(), R.style.dialog2, userData);
                                loadMusicDialog.show();
                            }
                        }
                        // Reset so that the next server entry starts as not found.
                        isload = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
             }
            //把sd上music目录下的音乐都存起来，方便游戏中的播放
            if(Common.getAllFiles("/sdcard/download/music",".wav")!=null){
                JSONArray jsonArray = Common.getAllFiles("/sdcard/download/music", ".wav");
                for(int j=0;j<jsonArray.length();j++) {
                    try {
                        String filepath = jsonArray.getJSONObject(j).optString("path");
                        filePathList.add(filepath);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Gson gson = new Gson();
                String jsonStr = gson.toJson(filePathList);
                Log.e("colinmusic",jsonStr);
                UserSaveDate.getSaveDate().setDate("musiclist", jsonStr);
            }
        }
    }

    /**
     * 下载更新内容UI
     *
     * @param rightText 右边返回按钮文字
     * @param leftText  取消按钮文字
     * @param url       下载更新的路径
     */
    public void ShowAppUpdate(String Message, String rightText, String leftText, final String url) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage(Message);
        builder.setPositiveButton(rightText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // On Android O (API 26) and later, the positive button opens the store page for
                // this app's process name. Earlier versions download through DownloadApk when
                // DownLoadUtils reports it can, and otherwise call skipToDownloadManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    openApplicationMarket(Common.getAppProcessName(MyApplication.mContext));
                } else {
                    if (DownLoadUtils.getInstance(getActivity().getApplicationContext()).canDownload()) {
                        DownloadApk.downloadApk(getActivity().getApplicationContext(),
                                url, getString(R.string.app_name) + "更新", "aoquwawa");
                    } else {
                        DownLoadUtils.getInstance(getActivity().getApplicationContext()).skipToDownloadManager();
                    }
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(leftText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void openShare() {
        // The shared page is the apploadUrl string with the userid appended. The launcher icon is
        // the thumbnail, and the description carries the userid as the invite code.
        UMImage image = new UMImage(getActivity(), R.mipmap.ic_launcher);//资源文件
        UMWeb web = new UMWeb(getString(R.string.apploadUrl)
                + "&userid=" + UserSaveDate.getSaveDate().getDate("userid"));
        web.setTitle(getString(R.string.app_name));//标题
        web.setThumb(image);  //缩略图
        web.setDescription("我在用手机在线抓娃娃,大家一起来抓娃娃吧,我的邀请码" + UserSaveDate.getSaveDate().getDate("userid"));//描述
        // Offers five share targets. The callbacks are empty, so no share outcome is handled here.
        new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                , SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // The refresh button reloads the index and page 1 at once, without the one-second
                // delay used by the swipe refresh.
                intPage = 1;
                mPresent.getInDex(UserSaveDate.getSaveDate().getDate("account"));
                mPresent.getInDexList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "0");
                break;
            case R.id.iv_share:
                openShare();
                break;
            case R.id.RL_pay:
                startActivity(new Intent(getActivity(), PayActivity.class));

                break;
            case R.id.iv_redbag:
                // Created on the first tap. Later taps call loadData on the same dialog before
                // showing it.
                if (selectRedPackageDialog == null) {
                    selectRedPackageDialog = new SelectRedPackageDialog(getContext(), R.style.dialog_bottom_to_center);
                } else {
                    selectRedPackageDialog.loadData();
                }
                selectRedPackageDialog.show();
                break;
            default:
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the page held in intPage, which is not reset here. Because getInDexListSuccess
        // replaces the adapter data, the grid then shows only that page.
        mPresent.getInDexList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "0");
        try {
            // Any exception while updating the coin text is ignored.
            mTvDollMoney.setText(UserSaveDate.getSaveDate().getDate("coins"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // Shows the stored coin value again whenever the fragment is shown or hidden.
            mTvDollMoney.setText(UserSaveDate.getSaveDate().getDate("coins"));
        } catch (Exception e) {

        }
    }

    private void aa() {
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms before reloading, then stops the spinner as soon as the requests are sent,
        // not when their results arrive.
        mSrFresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                intPage = 1;
                mPresent.getInDex(UserSaveDate.getSaveDate().getDate("account"));
                mPresent.getInDexList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "0");
                mSrFresh.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request is sent; onGetInDexListFail does not step it back.
        intPage = intPage + 1;
        mPresent.getInDexList(UserSaveDate.getSaveDate().getDate("account"), String.valueOf(intPage), "0");
    }

    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg
     */
    private void openApplicationMarket(String appPkg) {
        try {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            // If no app handles the market URI, startActivity throws. The catch then shows a toast
            // and opens a fixed web page in the browser.
            localIntent.setData(Uri.parse("market://details?id=" + appPkg));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            String url = "http://app.mi.com/detail/163525?ref=search";
            openLinkBySystem(url);
        }

    }

    /**
     * 使用系统默认浏览器打开h5页面
     *
     * @param link
     */
    private void openLinkBySystem(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }

    /**
     * 引导图层
     */
    private void showGuideDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(R.layout.dialog_guide_one).create();
        // An empty BitmapDrawable gives the dialog window a blank background.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        dialog.show();
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to the full display width after show(), so it overrides the window's
        // default width.
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.findViewById(R.id.dialog_bt_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("guide", "true");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Item 0's state decides the maintenance toast, but the game opened is the
                    // last item with game_type 0, or item 0 if there is none. For example, types
                    // [1,0,0,1] give position 2.
                    if (mAdapter.getItem(0).getState() < 0) {
                        Toast.makeText(getActivity(), "机器维护中...", Toast.LENGTH_SHORT).show();
                    } else {
                        int position = 0;
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mAdapter.getItem(i).getGame_type() == 0) {
                                position = i;
                            }
                        }
                        Intent intent = new Intent(getActivity(), WawaGameActivity.class);
                        intent.putExtra("mac_add", mAdapter.getItem(position).getMac_addr());
                        intent.putExtra("mac_id", mAdapter.getItem(position).getMac_id());
                        intent.putExtra("good_id", mAdapter.getItem(position).getGood_id() + "");
                        intent.putExtra("mac_no", mAdapter.getItem(position).getMac_no());
                        intent.putExtra("name", mAdapter.getItem(position).getName());
                        intent.putExtra("img", mAdapter.getItem(position).getImg());
                        intent.putExtra("url1", mAdapter.getItem(position).getRd_url1());
                        intent.putExtra("url2", mAdapter.getItem(position).getRd_url2());
                        intent.putExtra("state", mAdapter.getItem(position).getState());
                        intent.putExtra("msg", mAdapter.getItem(position).getMsg());
                        intent.putExtra("pirce", String.valueOf(mAdapter.getItem(position).getPrice()));
                        intent.putExtra("classify", mAdapter.getItem(position).getClassify());
                        intent.putExtra("priceValue", mAdapter.getItem(position).getPrice());
                        startActivity(intent);
                        // The guide is marked done only after a game has been launched.
                        SPUtils.put("guide", "true");
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception, for example from an empty list, is only printed, and the
                    // dialog stays open.
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void onDismissCall() {
        // Advances to the next queued dialog. After the last one, it resets the shared index,
        // empties the queue and starts the music sync with the stored user data.
        dialogListPosition = dialogListPosition + 1;
        if (dialogListPosition < dialogList.size()) {
            showAllDialog();
        } else {
            dialogListPosition = 0;
            dialogList.clear();
            loadmusic(mUserData);
        }
    }

    @Override
    public void openDialogShare() {
        // A new share dialog is created on each call.
        new OpenShareDialog(getActivity(), R.style.dialog_bottom_to_center).show();
    }

    /**
     * Callback through which the host learns the account and the number of list results received
     * so far. It is set with setmCallAccount.
     */
    public interface callAccount {
        public void onCallBack(String account, int listResultCount);
    }

    private callAccount mCallAccount;

    public void setmCallAccount(callAccount callAccount) {
        mCallAccount = callAccount;
    }

    /**
     * Like the dialog fields below, it is created in addAllDialog or onClick when first needed and
     * reused afterwards.
     */
    NewWelfareDialog newWelfareDialog;

    NotsDialog notsDialog;

    /**
     * Always queued last by addAllDialog.
     */
    ShareDialog shareDialog; //邀请，回馈，广告弹窗

    SignDialog signdialog;

    SelectRedPackageDialog selectRedPackageDialog;

    FirstLoginDialog firstLoginDialog;

    FirstRechargeDialog firstRechargeDialog;

    FirstLoginAppDialog firstLoginAppDialog;

}
