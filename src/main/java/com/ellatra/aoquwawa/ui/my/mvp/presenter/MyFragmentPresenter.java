/*
 * Fetches the current user's profile for the "my" view. getUserinfo wraps the view update in an
 * ApiCallBack and hands it to getUserinfoNet. getUserinfoNet reads the stored account and calls
 * the API on an RxJava io thread. It delivers the result on the Android main thread, so the view
 * callback runs on the UI thread.
 */
package com.ellatra.aoquwawa.ui.my.mvp.presenter;

import android.util.Log;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.mvp.contract.MyFragmentContract;
import com.ellatra.aoquwawa.user.UserSaveDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyFragmentPresenter extends BasePresenter<MyFragmentContract.View> implements MyFragmentContract.Presenter {
    public MyFragmentPresenter(MyFragmentContract.View baseView) {
        super(baseView);
    }

    public void getUserinfo() {
        getUserinfoNet(new ApiCallBack<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean responseData, String message) {
                // The null check drops a result that arrives after the view has been detached.
                if (getView()!=null)
                    getView().getUserInfoSuccess(responseData);
            }

            @Override
            protected void onFailure(String error) {
                // Failures are only logged; the view gets no call, so it keeps whatever user info
                // it already shows.
                Log.e("jordan:","WawaGamePresenter单次支付失败"+error);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserinfoNet(final ApiCallBack<UserInfoBean> callBack) {
        // The account is read from UserSaveDate at call time, so each request uses whichever
        // account is saved at that moment.
        ApiUtils.getApi().getUserInfo(UserSaveDate.getSaveDate().getDate("account"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<UserInfoBean>>() {
                    @Override
                    public void accept(ResponseBean<UserInfoBean> userInfoBeanResponseBean) throws Exception {
                        // The whole ResponseBean, not just its data, is handed to the callback.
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
