/*
 * Fetches recharge items and payment data for PayActivity and hands each result back through
 * PayView. Item lists and payment URLs use Retrofit calls from PayApi with enqueue, whose
 * callbacks Android runs on the main thread. Alipay and WeChat data come from ApiUtils through
 * RxJava: they are fetched on the io scheduler and delivered on the main thread to ApiCallBack
 * instances. The presenter extends Mosby's null-object base, so getView() gives a no-op view when
 * none is attached.
 */
package com.ellatra.aoquwawa.pay;

import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.pay.net_result.GetPayState;
import com.ellatra.aoquwawa.pay.net_result.GetPayUrl;
import com.ellatra.aoquwawa.exchange.net_result.Item;
import com.ellatra.aoquwawa.pay.net_result.PayApi;
import com.ellatra.aoquwawa.exchange.net_result.ExchangeItem;
import com.ellatra.aoquwawa.ui.my.bean.WxPayDataBean;
import com.ellatra.aoquwawa.user.UserSaveDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayPresenter extends MvpNullObjectBasePresenter<PayView> {
    private PayApi payApi;
    private Call<ExchangeItem> payItemCall;
    /**
     * The list is shown only when HTTP succeeds, a body is present and errcode is 0; any other
     * response, or a network failure, leaves the screen unchanged.
     */
    private Callback<ExchangeItem> payItemCallback = new Callback<ExchangeItem>() {
        @Override
        public void onResponse(Call<ExchangeItem> call, Response<ExchangeItem> response) {
            if (response.isSuccessful() && response.body() != null && response.body().getErrcode() == 0) {
                items = response.body().getDatas();
                Log.i("ypz", "..............");
                getView().showData(items);
            }
        }

        @Override
        public void onFailure(Call<ExchangeItem> call, Throwable t) {

        }
    };
    private List<Item> items;
    private Callback<GetPayUrl> getPayUrlCallback = new Callback<GetPayUrl>() {
        @Override
        public void onResponse(Call<GetPayUrl> call, Response<GetPayUrl> response) {
            // errcode 0 passes the URL and order id to showWeb, and any other status shows the
            // generic error, as a failed call does.
            if (response.isSuccessful() && response.body().getErrcode() == 0) {
                getView().showWeb(response.body().getUrl(), response.body().getOrderid());
            } else {
                getView().showErrorMessage();
            }
        }

        @Override
        public void onFailure(Call<GetPayUrl> call, Throwable t) {
            getView().showErrorMessage();
        }
    };
    private Call<GetPayUrl> getPayUrlCall;
    private Call<GetPayState> getPayStateCall;
    private Callback<GetPayState> getPayStateCallback = new Callback<GetPayState>() {
        @Override
        public void onResponse(Call<GetPayState> call, Response<GetPayState> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().geterrcode() == 0) {
                    getView().showPayResult("充值成功");
                } else {
                    getView().showPayResult("充值失败");
                }

            }
        }

        @Override
        public void onFailure(Call<GetPayState> call, Throwable t) {
            getView().showPayResult("网络查询失败请稍候到充值账单中查询");
        }
    };

    public PayPresenter() {
        // One PayApi from the shared NetClient serves every Retrofit call this presenter makes.
        payApi = NetClient.getNetClient().payApi();
    }

    public void getData() {
        Log.i("ypz", "get");
        // Requests items for the stored account with the fixed argument 2, and the request URL is
        // logged after enqueue.
        payItemCall = payApi.itemCall(UserSaveDate.getSaveDate().getDate("account"), 2);
        payItemCall.enqueue(payItemCallback);
        Log.i("ypz", payItemCall.request().url().toString());
    }

    public void getPayUrl(String account, String item_id, String alipay) {
        getPayUrlCall = payApi.getPayUurl(account, item_id, alipay);
        Log.i("ypz", getPayUrlCall.request().url().toString());
        getPayUrlCall.enqueue(getPayUrlCallback);
    }

    public void getPayResult(String account, String payid) {
    }

    public void getAlipay1(String account, final String itemid) {
        // The Alipay order string reaches getaliPaydata only while a view is attached; a failure
        // is only logged.
        getAlipay(account, itemid, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String responseData, String message) {
                if(getView()!=null){
                    getView().getaliPaydata(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
            Log.e("colin",error+"吊起支付宝参数失败");
            }
        });
    }
    private void getAlipay(String account, String itemid, final ApiCallBack<String> callBack) {
        // Fetches on the io scheduler, delivers on the main thread, and passes the raw
        // ResponseBean or Throwable to the ApiCallBack that getAlipay1 supplies.
        ApiUtils.getApi().getAliPayData(account, itemid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean<String>>() {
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

    public void getWxPayData1(String account, String itemid, final int type){
        // type is captured and returned with the data, so the view can tell a QR-code request (1)
        // from an in-app one (0); failures are dropped without a message.
        getWxPayData(account, itemid,type, new ApiCallBack<WxPayDataBean>() {
            @Override
            protected void onSuccess(WxPayDataBean responseData, String message) {
                getView().getwchatPaydata(responseData,type);
            }

            @Override
            protected void onFailure(String error) {
            }
        });
    }
    private void getWxPayData(String account, String itemid, int type,final ApiCallBack<WxPayDataBean> callBack) {
        // Uses the same scheduling as getAlipay, with type also sent in the server request.
        ApiUtils.getApi().getWxPayData(account, itemid,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean<WxPayDataBean>>() {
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
}
