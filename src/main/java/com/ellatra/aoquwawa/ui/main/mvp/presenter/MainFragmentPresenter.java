/*
 * Drives the main screen's data and a login sequence. getInDex and getInDexList load the notice,
 * machine list, nav array and item list through MainFragmentModel. createUser starts a chain:
 * createCallback passes the account returned by call2 to getUserDate, and userCallback caches the
 * profile, reloads the index for that account, posts a UserScokeLogin event and feeds the view its
 * dialogs. getUserinfo reads the cached "account" when it runs, so it reports whichever account
 * the last completed login stored.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.ellatra.aoquwawa.Common;
import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.main.UserScokeLogin;
import com.ellatra.aoquwawa.main.net_result.Create;
import com.ellatra.aoquwawa.main.net_result.UserResult;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.main.bean.MainFragmentBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.main.mvp.contract.MainFragmentContract;
import com.ellatra.aoquwawa.ui.main.mvp.model.MainFragmentModel;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.SPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragmentPresenter extends BasePresenter<MainFragmentContract.View> implements MainFragmentContract.Presenter {
    private MainFragmentModel model;
    public MainFragmentPresenter(MainFragmentContract.View view) {
        super(view); //绑定View
        model= new MainFragmentModel();
    }

    @Override
    public void getInDex(String account) {
        model.getInDex(account, new ApiCallBack<MainFragmentBean>() {
            @Override
            protected void onSuccess(MainFragmentBean responseData, String message) {
                // Splits the single MainFragmentBean reply into its notice, machine list and nav
                // array for the view. Failures pass the error text to onFail(String).
                if (getView() != null){
                    getView().getInDexSuccess(responseData.getNotice(),responseData.getMac_list(),responseData.getNavArr());

                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    getView().onFail(error);
                }
            }
        });
    }

    @Override
    public void getInDexList(String account, String page, String type) {
        // page and type are passed to the model as strings unchanged. A failure calls
        // onGetInDexListFail without the error text.
        model.getInDexList(account, page, type, new ApiCallBack<List<FreeBean>>() {
            @Override
            protected void onSuccess(List<FreeBean> responseData, String message) {
                if (getView() != null){
                    getView().getInDexListSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null){
                    getView().onGetInDexListFail();
                }
            }
        });
    }

    /**
     * These fields hold the latest Retrofit calls. Each createUser or getUserDate call replaces
     * the reference.
     */
    private Call<Create> createCall;
    private Call<UserResult> userCall;

    /**
     * Needs weixin_uid, openid, accessToken and loginType to be stored already, and loginType must
     * be an integer string.
     */
    public void createUser() {
        Log.i("ypz","................");
        try {
            // If loginType is missing or not numeric, Integer.parseInt throws
            // NumberFormatException and the catch below prints it. No request is sent, so the
            // login chain never starts.
            createCall = NetClient.getNetClient().getMainNet().call2(UserSaveDate.getSaveDate().getDate("weixin_uid"), UserSaveDate.getSaveDate().getDate("openid"),
                    UserSaveDate.getSaveDate().getDate("accessToken"), Integer.parseInt(UserSaveDate.getSaveDate().getDate("loginType")));
            Log.i("ypz", createCall.request().url().toString());
            createCall.enqueue(createCallback);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private Callback<Create> createCallback = new Callback<Create>() {
        @Override
        public void onResponse(Call<Create> call, Response<Create> response) {
            // Only an HTTP success with a body whose errcode is 0 continues the chain. Any other
            // code, an empty body or a network failure stops it here, and network failures are
            // only logged.
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getErrcode() == 0) {
                    String account = response.body().getAccount();
                    // The account issued by call2 is the key for the login request, which loads
                    // the full profile.
                    getUserDate(account);
                } else if (response.body().getErrcode() == 2) {
                }
            }
        }
        @Override
        public void onFailure(Call<Create> call, Throwable t) {
            Log.i("ypz","createUserOnFailureReson:"+t.getMessage());
        }
    };
    private List<String> list=new ArrayList<>();
    private Callback<UserResult> userCallback = new Callback<UserResult>() {
        @Override
        public void onResponse(Call<UserResult> call, Response<UserResult> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getErrcode() == 0) {
                    UserResult userResult = response.body();
                    // The account is stored first because getUserinfoNet later reads it back from
                    // UserSaveDate. The two index loads below take it directly instead, loading
                    // page "1" of list type "0".
                    UserSaveDate.getSaveDate().setDate("account", userResult.getData().getAccount());
                    getInDex(response.body().getData().getAccount());
                    getInDexList(response.body().getData().getAccount(),"1","0");


                    // Profile fields are cached under fixed string keys, and any reader must use
                    // the same key. The event below, for example, reads "userid" back by name.
                    UserSaveDate.getSaveDate().setDate("weixin_icon", userResult.getData().getHeadimg());
                    UserSaveDate.getSaveDate().setDate("userid", userResult.getData().getUserid());
                    UserSaveDate.getSaveDate().setDate("name", userResult.getData().getName());
                    UserSaveDate.getSaveDate().setDate("lv", userResult.getData().getLv());
                    UserSaveDate.getSaveDate().setDate("first_login", userResult.getData().getFirst_login());
                    UserSaveDate.getSaveDate().setDate("score", userResult.getData().getScore());
                    UserSaveDate.getSaveDate().setDate("coins", userResult.getData().getCoins());
                    UserSaveDate.getSaveDate().setDate("sex", userResult.getData().getSex());
                    UserSaveDate.getSaveDate().setDate("newversion", userResult.getData().getNewVersion());//新版本号
                    UserSaveDate.getSaveDate().setDate("apkurl", userResult.getData().getApkurl());//下载地址
                    UserSaveDate.getSaveDate().setDate("invi_msg", userResult.getData().getInvitor_msg());
                    UserSaveDate.getSaveDate().setDate("invitor", userResult.getData().getInvitor());
                    UserSaveDate.getSaveDate().setDate("mask_url", userResult.getData().getMask_url());
                    UserSaveDate.getSaveDate().setDate("version_time", userResult.getData().getVersion_time());//版本更新时间
                    UserSaveDate.getSaveDate().setDate("stamp", userResult.getData().getStamp() + "");
                    // Common.qdword and Common.qdday are static fields, so these values stay
                    // visible app-wide until the next login overwrites them.
                    Common.qdword = userResult.getData().getQd_word();
                    Common.qdday = userResult.getData().getQd_day();
                    // This must come after setDate("userid") above. The event carries the userid
                    // read back from the store, so moving it earlier would send whatever was
                    // stored before.
                    EventBus.getDefault().post(new UserScokeLogin(UserSaveDate.getSaveDate().getDate("userid")));
                    // Hands the first-pay, first-login, qd, share, invitor and ad values to the
                    // view in one call, plus the whole data object as the last argument.
                    if (getView() != null) getView().addAllDialog(userResult.getData().getFirst_pay(),
                            userResult.getData().getFirst_login(),
                            userResult.getData().getFirst_login_msg(),
                            userResult.getData().getQd_state(),
                            userResult.getData().getQd_word(),
                            userResult.getData().getQd_day(),
                            userResult.getData().getShow_notice(),
                            userResult.getData().getHas_shared(),
                            userResult.getData().getShare_word(),
                            userResult.getData().getHas_invitor(),
                            userResult.getData().getInvitor_state(),
                            userResult.getData().getShare_coins(),
                            userResult.getData().getInvitor_cnt(),
                            userResult.getData().getInvitor_all_cnt(),
                            userResult.getData().getAd_times(),
                            userResult.getData().getAd_all_times(),
                            userResult.getData().getFirst_time_login(),
                            userResult.getData().getFirst_time_login_word(),
                            userResult.getData().getNew_gift_wawa(),userResult.getData());

                    // The invitor and ad counters are cached as strings with + "" only after
                    // addAllDialog has received them as raw values.
                    UserSaveDate.getSaveDate().setDate("invitorcnt", userResult.getData().getInvitor_cnt() + "");
                    UserSaveDate.getSaveDate().setDate("incitorallcnt", userResult.getData().getInvitor_all_cnt() + "");
                    UserSaveDate.getSaveDate().setDate("adtime", userResult.getData().getAd_times() + "");
                    UserSaveDate.getSaveDate().setDate("adalltime", userResult.getData().getAd_all_times() + "");

                    if (getView() != null) getView().showRedBag(userResult.getData().getPacket_display_state());
                    UserSaveDate.getSaveDate().setDate("sharecontent",userResult.getData().getShare_word());
                    UserSaveDate.getSaveDate().setDate("sharecoins",userResult.getData().getShare_coins()+"");
                    // The music list is serialized to a JSON string with Gson to fit the string
                    // store. A reader has to parse it back with the same element type.
                    Gson gson = new Gson();
                    String jsonStr = gson.toJson(userResult.getData().getMusic_list());
                    Log.e("colinmusic",jsonStr);
                    UserSaveDate.getSaveDate().setDate("musiclist",jsonStr);
                    // This flag goes to SPUtils rather than UserSaveDate, so it lives in a
                    // different store than the fields above.
                    SPUtils.put("jifenguize",userResult.getData().getShow_score_notice()+"");
                }
            }
        }

        @Override
        public void onFailure(Call<UserResult> call, Throwable t) {

        }
    };

    /**
     * This is the second step of the chain and can also be called directly with a known account.
     * The reply is handled by userCallback.
     */
    public void getUserDate(String account) {
        Log.i("ypz", "Login................");
        userCall = NetClient.getNetClient().getMainNet().login(account);
        userCall.enqueue(userCallback);
        Log.i("ypz", userCall.request().url().toString());

    }
    /**
     * Refreshes the profile for the cached account. A failure is only logged.
     */
    public void getUserinfo(){
        getUserinfoNet(new ApiCallBack<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean responseData, String message) {
                if (getView() != null){
                    getView().getUserInfoSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin:",error+"");
            }
        });
    }
    private void getUserinfoNet(final ApiCallBack<UserInfoBean> callBack ){
        // The request runs on the io scheduler and is observed on the Android main thread, so the
        // ApiCallBack handlers and the view call run on the UI thread. An emitted ResponseBean
        // goes to callBack.onResponse and an error goes to callBack.onFailure.
        ApiUtils.getApi().getUserInfo(UserSaveDate.getSaveDate().getDate("account"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<UserInfoBean>>() {
                    @Override
                    public void accept(ResponseBean<UserInfoBean> userInfoBeanResponseBean) throws Exception {
                        callBack.onResponse(userInfoBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }

}
