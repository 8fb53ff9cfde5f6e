/*
 * Presenter for the game room screen that sends the room's network requests and passes their
 * results to the attached WawaGameView. The trophy, machine, video proof and feedback requests use
 * Retrofit Call objects, each enqueued with a callback held in a field. Pay data, one-off pay,
 * gift and coin requests use RxJava chains that run on the io scheduler and deliver on the Android
 * main thread through an ApiCallBack. Most requests send the account read from UserSaveDate under
 * the key "account". The Alipay, WeChat and gift calls take the account as a parameter instead.
 */
package com.ellatra.aoquwawa.games;

import android.util.Log;
import android.widget.Toast;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.games.net_result.GetRoomTrophies;
import com.ellatra.aoquwawa.games.net_result.GetVideoProofBean;
import com.ellatra.aoquwawa.games.net_result.GetmacBymacid;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.main.bean.OnePayBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.myorder.net_result.FeebackResult;
import com.ellatra.aoquwawa.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WawaGamePresenter extends MvpNullObjectBasePresenter<WawaGameView> {
    /**
     * Last trophies result whose errcode was 0. It is kept across calls and replaced only by a
     * later errcode-0 response.
     */
    private GetRoomTrophies getRoomTrophies;
    private Call<GetRoomTrophies> getRoomTrophiesCall;

    /**
     * Last video proof result whose errcode was 0. It is set only inside the errcode-0 branch of
     * its callback.
     */
    private GetVideoProofBean getVideoProofBean;
    private Call<GetVideoProofBean> getVideoProofBeanCall;

    private Call<GetmacBymacid> getmacBymacidCall;
    /**
     * Last machine lookup result whose errcode was 0. Like the trophies field, it survives
     * responses that carry an error code.
     */
    private GetmacBymacid getmacBymacid;

    private Call<FeebackResult> feebackResultCall;

    private Callback<GetRoomTrophies> getRoomTrophiesCallback = new Callback<GetRoomTrophies>() {

        @Override
        public void onResponse(Call<GetRoomTrophies> call, Response<GetRoomTrophies> response) {
            // Non-2xx responses, null bodies and transport failures all end here without reaching
            // the view.
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getErrcode() == 0){
                    getRoomTrophies = response.body();
                }
                // This checks the cached field, not the new body. If an earlier call succeeded and
                // this one has a non-zero errcode, the old trophies are shown again. The view is
                // told nothing only before the first success.
                if (getRoomTrophies != null)
                {
                    Log.e("eW","getRommm~~ is null");
                    getView().showTrophies(getRoomTrophies);
                }else {
                    Log.e("eW","getRommm~~ is null");
                }
            }
        }

        @Override
        public void onFailure(Call<GetRoomTrophies> call, Throwable t) {

        }
    };


    /**
     * Same caching pattern as the trophies callback. A failed lookup after a successful one
     * re-sends the earlier machine data to showMacBymacid.
     */
    private Callback<GetmacBymacid> getmacBymacidCallback = new Callback<GetmacBymacid>() {
        @Override
        public void onResponse(Call<GetmacBymacid> call, Response<GetmacBymacid> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getErrcode() == 0){
                    getmacBymacid = response.body();
                }
                if (getmacBymacid != null)
                {
                    Log.e("eW","getBy~~ is null");
                    getView().showMacBymacid(getmacBymacid);
                }else {
                    Log.e("eW","getRommm~~ is null");
                }
            }
        }

        @Override
        public void onFailure(Call<GetmacBymacid> call, Throwable t) {

        }
    };



    /**
     * The request is asynchronous, so showTrophies is called later from the callback, not before
     * this method returns. The field keeps only the most recent Call.
     */
    public void getTrophies(String mac_id){
        getRoomTrophiesCall = NetClient.getNetClient().getGamesApi().getRoomTrophiesCall(UserSaveDate.getSaveDate().getDate("account"),mac_id);
        getRoomTrophiesCall.enqueue(getRoomTrophiesCallback);
        // request() can be read before the call has run, so the URL is logged right after enqueue.
        Log.i("kdm",getRoomTrophiesCall.request().url().toString());
    }

    public void getmacBymacid(String macid){
        getmacBymacidCall = NetClient.getNetClient().getGamesApi().getmacBymacid(UserSaveDate.getSaveDate().getDate("account"),macid);
        getmacBymacidCall.enqueue(getmacBymacidCallback);
        Log.i("kdmByMac",getmacBymacidCall.request().url().toString());
    }

    /**
     * The result comes back through getVideoProofBeanCallback, which is declared after this
     * method.
     */
    public void getVideoProof(String macid,String time){
        getVideoProofBeanCall = NetClient.getNetClient().getGamesApi().getVideoproof(UserSaveDate.getSaveDate().getDate("account"),macid,time);
        getVideoProofBeanCall.enqueue(getVideoProofBeanCallback);
    }
    private Callback<GetVideoProofBean> getVideoProofBeanCallback = new Callback<GetVideoProofBean>() {
        @Override
        public void onResponse(Call<GetVideoProofBean> call, Response<GetVideoProofBean> response) {
            // A 2xx body with a non-zero errcode calls onGetVideoProfError. A non-2xx status, a
            // null body or onFailure reaches the view with neither callback.
            if (response.isSuccessful() && (response.body()!=null)) {
                if (response.body().getErrcode() == 0){  //查询成功
                    getVideoProofBean = response.body();
                    if (getVideoProofBean != null) {
                        getView().onGetVideoproofSuccess(getVideoProofBean);
                    }
                } else {
                    Log.e("老周", "-------------------");
                    getView().onGetVideoProfError();
                }
            }
        }

        @Override
        public void onFailure(Call<GetVideoProofBean> call, Throwable t) {

        }
    };

    /**
     * Reports feedback only by toast on the application context, so it does not depend on a view
     * being attached. A 2xx body with errcode 0 shows thanks. Any other response shows the busy
     * message. A transport failure shows a third message.
     */
    private Callback<FeebackResult> feebackResultCallback = new Callback<FeebackResult>() {
        @Override
        public void onResponse(Call<FeebackResult> call, retrofit2.Response<FeebackResult> response) {
            if (response.isSuccessful()&&response.body()!=null&&response.body().geterrcode()==0){
                Toast.makeText(MyApplication.mContext,"感谢你的反馈",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MyApplication.mContext,"服务器繁忙哟小哥待会在反馈可以吗",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<FeebackResult> call, Throwable t) {
            Toast.makeText(MyApplication.mContext,"服务器调皮啦，正被小妈子教训呢，小哥待会在反馈可以吗",Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The last argument is always the literal "0". The URL is logged before enqueue, which is
     * allowed because building the request does not run the call.
     */
    public void  Suggest(String suggest,String mac_no,String vesion){
        feebackResultCall= NetClient.getNetClient().getUserApi().feebackResultCall(UserSaveDate.getSaveDate().getDate("account"),suggest,mac_no,vesion
        ,"0");
        Log.i("kdm",feebackResultCall.request().url().toString());
        feebackResultCall.enqueue(feebackResultCallback);
    }


    /**
     * Only the success path reaches the view through onGetPayUrl. The empty onFailure means a
     * failed pay request leaves the view waiting with no signal.
     */
    public void getPayUrl(String macid,String type) {
        getonePay(macid,type, new ApiCallBack<OnePayBean>() {
            @Override
            protected void onSuccess(OnePayBean responseData, String message) {

                getView().onGetPayUrl(responseData);
            }

            @Override
            protected void onFailure(String error) {

            }
        });
    }

    public void getonePay(String macid, String type,ApiCallBack<OnePayBean> callBack) {

        // Work runs on Schedulers.io() and results are observed on the main thread, so
        // ApiCallBack's overrides can touch the view directly. The whole ResponseBean goes to
        // callBack.onResponse and any Throwable goes to callBack.onFailure. How those are turned
        // into onSuccess or onFailure(String) is up to ApiCallBack.
        ApiUtils.getApi().getOnePay(UserSaveDate.getSaveDate().getDate("account"), macid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<OnePayBean>>() {
                    @Override
                    public void accept(ResponseBean<OnePayBean> onePayBeanResponseBean) throws Exception {
                        callBack.onResponse(onePayBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }



    /**
     * The coin count from getCoins is turned into text with String.valueOf before it is handed to
     * onGetConis. For example, 120 becomes "120".
     */
    public void getUserinfo() {
        getUserinfoNet(new ApiCallBack<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean responseData, String message) {
                getView().onGetConis(String.valueOf(responseData.getCoins()));
            }

            @Override
            protected void onFailure(String error) {
                Log.e("ravel:", "WawaGamePresenter单次支付失败" + error);
            }
        });
    }

    /**
     * Same io-to-main-thread chain as getonePay, but for the current account's user info.
     */
    private void getUserinfoNet(ApiCallBack<UserInfoBean> callBack) {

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
                        //调用失败
                        callBack.onFailure(throwable);
                    }
                });

    }

    /**
     * Unlike the Retrofit requests, the account here comes from the caller, not from UserSaveDate.
     * The payment data string is forwarded unchanged to getaliPaydata.
     */
    public void getAlipay1(String account, String macid) {
        getAlipay(account, macid, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String responseData, String message) {
                if (getView() != null) {
                    getView().getaliPaydata(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                Log.e("ravel", error + "吊起支付宝参数失败");
            }
        });
    }


    private void getAlipay(String account, String macid, ApiCallBack<String> callBack) {

        ApiUtils.getApi().getOneAliPayData(account, macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<String>>() {
                    @Override
                    public void accept(ResponseBean<String> stringResponseBean) throws Exception {
                        callBack.onResponse(stringResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });

    }

    /**
     * The same type value is sent to the server and passed back to getwchatPaydata with the
     * result. This lets the view match the pay data to the kind of purchase it asked for.
     */
    public void getWxPayData1(String account, String macid, int type) {
        getWxPayData(account, macid, type, new ApiCallBack<WxPayDataBean>() {
            @Override
            protected void onSuccess(WxPayDataBean responseData, String message) {
                if (getView() != null) {
                    getView().getwchatPaydata(responseData, type);
                }
            }

            @Override
            protected void onFailure(String error) {
                Log.e("ravel", error + "吊起微信支付参数失败");
            }
        });
    }

    private void getWxPayData(String account, String macid, int type, ApiCallBack<WxPayDataBean> callBack) {
        ApiUtils.getApi().getOneWxPayData(account, macid, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<WxPayDataBean>>() {
                    @Override
                    public void accept(ResponseBean<WxPayDataBean> wxPayDataBeanResponseBean) throws Exception {
                        callBack.onResponse(wxPayDataBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });

    }

    /**
     * Both toasts are inside getView() != null checks, so no toast is shown when that check fails.
     * On success, the toast comes before getChangemacGiftSuccess.
     */
    public void getChangemacGift1(String account, String macid) {
        getChangemacGift(account, macid, new ApiCallBack<ChangeMacGiftBean>() {
            @Override
            protected void onSuccess(ChangeMacGiftBean responseData, String message) {
                if (getView() != null) {
                    ToastUtil.show(MyApplication.mContext,"领取成功");
                    getView().getChangemacGiftSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    ToastUtil.show(MyApplication.mContext,"领取失败");
                }
            }
        });
    }

    /**
     * Same io-to-main-thread chain as the other RxJava requests. Each error from the stream goes
     * to callBack.onFailure.
     */
    private void getChangemacGift(String account, String macid, ApiCallBack<ChangeMacGiftBean> callBack) {

        ApiUtils.getApi().getChangemacGift(account, macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<ChangeMacGiftBean>>() {
                    @Override
                    public void accept(ResponseBean<ChangeMacGiftBean> changeMacGiftBeanResponseBean) throws Exception {
                        callBack.onResponse(changeMacGiftBeanResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        callBack.onFailure(throwable);
                    }
                });
    }
}
