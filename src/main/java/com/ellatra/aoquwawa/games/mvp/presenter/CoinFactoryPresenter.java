/*
 * Drives the coin screen: it reads the user's coin balance, fetches Alipay and WeChat payment data
 * for an order, and claims a prize, calling the API directly rather than through CoinFactoryModel.
 * Each public method builds an ApiCallBack that forwards the result to the view, then passes it to
 * its private partner, which makes the RxJava request on the io scheduler and delivers it on the
 * main thread. Every success path checks getView() first, since it may be null when the reply
 * arrives.
 */
package com.ellatra.aoquwawa.games.mvp.presenter;

import android.util.Log;

import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.games.mvp.contract.CoinFactoryContract;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.bean.ChangeMacGiftBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CoinFactoryPresenter extends BasePresenter<CoinFactoryContract.View> implements CoinFactoryContract.Presenter {

    public CoinFactoryPresenter(CoinFactoryContract.View view) {
        super(view);
    }


    /**
     * Sends the balance to the view as text, for example 25 coins become "25"; a failure is only
     * logged and no view method runs.
     */
    public void getUserinfo() {
        getUserinfoNet(new ApiCallBack<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean responseData, String message) {
                if (getView() != null)
                    getView().onGetConis(String.valueOf(responseData.getCoins()));
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin:", "WawaGamePresenter单次支付失败" + error);
            }
        });
    }

    /**
     * Handles only the request side of the balance lookup; the callback decides what reaches the
     * view.
     */
    private void getUserinfoNet(ApiCallBack<UserInfoBean> callBack) {
        // The account is read from the saved user data under the "account" key, not from a
        // parameter, so the balance is always for the locally stored account.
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


    /**
     * Passes the Alipay order string to the view unchanged; a failure is only logged.
     */
    public void getAlipay1(String account, String orderNum) {
        getAlipay(account, orderNum, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String responseData, String message) {
                // When getView() is null the result is dropped rather than dereferenced.
                if (getView() != null)
                    getView().getaliPaydata(responseData);
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin", error + "吊起支付宝参数失败");
            }
        });
    }

    /**
     * 支付宝支付获取订单信息
     **/
    private void getAlipay(final String account, String orderNum, ApiCallBack<String> callBack) {
        // The response body is the order string itself, so ApiCallBack<String> carries it without
        // a bean.
        ApiUtils.getApi().getOneAliPayData(account, orderNum)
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
     * The same type sent with the request is handed back to the view along with the pay data, so
     * the view knows which kind of request the reply answers; a failure is only logged.
     */
    public void getWxPayData1(String account, String orderNum, int type) {
        getWxPayData(account, orderNum, type, new ApiCallBack<WxPayDataBean>() {
            @Override
            protected void onSuccess(WxPayDataBean responseData, String message) {
                if (getView() != null)
                    getView().getwchatPaydata(responseData, type);
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin", error + "吊起微信支付参数失败");
            }
        });
    }

    /**
     * 微信支付
     ***/
    private void getWxPayData(final String account, String orderNum, int type, ApiCallBack<WxPayDataBean> callBack) {
        ApiUtils.getApi().getOneWxPayData(account, orderNum, type)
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
     * On success a toast confirms the claim and then the view gets the bean; on failure only a
     * failure toast shows and the view is not called. Both toasts are skipped when getView() is
     * null.
     */
    public void getChangemacGift1(String account, String gunum) {
        getChangemacGift(account, gunum, new ApiCallBack<ChangeMacGiftBean>() {
            @Override
            protected void onSuccess(ChangeMacGiftBean responseData, String message) {
                if (getView() != null) {
                    ToastUtil.show(MyApplication.mContext, "领取成功");
                    getView().getChangemacGiftSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    ToastUtil.show(MyApplication.mContext, "领取失败");

                }
            }
        });
    }

    /**
     * 领取奖品
     ***/

    private void getChangemacGift(final String account, String gunum, ApiCallBack<ChangeMacGiftBean> callBack) {
        // Uses the same io-then-main-thread pattern as the other requests; the bean in the reply
        // reaches the callback through onResponse.
        ApiUtils.getApi().getChangemacGift(account, gunum)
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
