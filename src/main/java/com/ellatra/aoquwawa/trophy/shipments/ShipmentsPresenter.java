/*
 * Keeps the editable shipment list and runs the network calls behind the order screen.
 * setShipments wraps each item in a ShipmentChangge, and the adapter receives that same list
 * object, so quantities set here show up there after a redraw. Submitting turns the list into
 * (good_id, quantity) pairs, sends them as JSON with the address id, and reports the reply through
 * showMessage. Address results go into UserSaveDate. Postage and user-info requests run on the io
 * scheduler and deliver on the main thread.
 */
package com.ellatra.aoquwawa.trophy.shipments;

import android.util.Log;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.delivery_address.net_result.GetAddress;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.network.ApiUtils;
import com.ellatra.aoquwawa.network.ResponseBean;
import com.ellatra.aoquwawa.trophy.Exchange.Wawa;
import com.ellatra.aoquwawa.trophy.net_result.BaseResult;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.trophy.shipments.adapter.ShipmentChangge;
import com.ellatra.aoquwawa.trophy.shipments.adapter.ShipmentsWawa;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.ui.my.bean.PostageBean;
import com.ellatra.aoquwawa.user.UserSaveDate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShipmentsPresenter extends MvpNullObjectBasePresenter<ShipmentsView> {


    /**
     * One entry per item, rebuilt by setShipments; it is null until then.
     */
    private List<ShipmentChangge> shipmentChangges;
    private List<Wawa> wawas;
    private Gson gson;
    private Call<BaseResult> call;
    private ShipmentsWawa shipmentsWawa;
    private Call<GetAddress> getAddressCall;
    /**
     * On errcode 0 it caches the addresses before asking the view to show them, because
     * showAddress reads the cache. A nonzero errcode shows the prompt. An unsuccessful HTTP reply
     * or a failure changes nothing.
     */
    private Callback<GetAddress> getAddressCallback = new Callback<GetAddress>() {
        @Override
        public void onResponse(Call<GetAddress> call, Response<GetAddress> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getErrcode() == 0) {
                    UserSaveDate.getSaveDate().setAddresses(response.body().getAddresses());
                    getView().showAddress();
                } else {
                    getView().showGotoAddress();
                }
            }
        }

        @Override
        public void onFailure(Call<GetAddress> call, Throwable t) {

        }
    };

    /**
     * Sets the quantity on the matching entry, then totals all entries. For quantities 1, 2 and 1
     * it sends 4, and the label shows 0. If the entry is not in the list, indexOf gives -1, get
     * throws, and the exception is dropped with no view update.
     */
    public void changeShipmentChange(ShipmentChangge exchangge, int quantity_init) {
        try {
            shipmentChangges.get(shipmentChangges.indexOf(exchangge)).setInitQuantity(quantity_init);
            int sum = 0;
            for (ShipmentChangge sh : shipmentChangges) {
                sum += sh.getInitQuantity();
            }
            getView().chanage(sum);

        } catch (Exception e) {

        }
    }


    /**
     * Builds a fresh list each call from every entry's good_id and current quantity.
     */
    public void save() {
        wawas = new ArrayList<>();
        for (ShipmentChangge sh : shipmentChangges) {
            wawas.add(new Wawa(sh.getTrophy().getGood_id(), sh.getInitQuantity()));
        }
        shipmentsWawa = new ShipmentsWawa(wawas);
    }

    public List<ShipmentChangge> getShipmentchanges() {
        return shipmentChangges;
    }


    /**
     * Replaces the list object, so an adapter built from an earlier list stops seeing updates.
     */
    public void setShipments(List<Trophy> shipments) {
        shipmentChangges = new ArrayList<>();
        for (Trophy t : shipments) {
            shipmentChangges.add(new ShipmentChangge(t));
        }
    }

    /**
     * Shows the errmsg for both success and error codes, and the activity then finishes; network
     * failures are ignored.
     */
    private Callback<BaseResult> callback = new Callback<BaseResult>() {
        @Override
        public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().getErrcode() == 0) {
                    getView().showMessage(response.body().getErrmsg());
                } else {
                    getView().showMessage(response.body().getErrmsg());

                }

            }
        }

        @Override
        public void onFailure(Call<BaseResult> call, Throwable t) {

        }
    };

    /**
     * save must run first so the JSON reflects current quantities. Any exception is swallowed and
     * nothing is sent.
     */
    public void sure(String addresId) {
        try {
            save();
            gson = new Gson();
            String result = gson.toJson(shipmentsWawa.getList());
            call = NetClient.getNetClient().getTrophyApi().payTrophies(UserSaveDate.getSaveDate().getDate("account"), result, addresId);
            call.enqueue(callback);
            Log.i("ypz", call.request().url().toString());
        } catch (Exception e) {
        }
    }


    public void getAddresses() {
        getAddressCall = NetClient.getNetClient().getAddressApi().getAddress(UserSaveDate.getSaveDate().getDate("account"));
        getAddressCall.enqueue(getAddressCallback);

    }

    //获取邮费信息
    public void getPostage(String account, String num) {
        // A failure has no effect on the view.
        getPostageM(account, num, new ApiCallBack<PostageBean>() {
            @Override
            protected void onSuccess(PostageBean responseData, String message) {
                if (getView() != null) {
                    getView().getPostage(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                }
            }
        });
    }

    //获取邮费的网络请求
    private void getPostageM(String account, String num, final ApiCallBack<PostageBean> callBack) {
        // The request runs on the io scheduler and the reply arrives on the main thread, so the
        // callback can touch views.
        ApiUtils.getApi().getPostage(account, num).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ResponseBean<PostageBean>>() {
            @Override
            public void accept(ResponseBean<PostageBean> postageBeanResponseBean) throws Exception {
                callBack.onResponse(postageBeanResponseBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callBack.onFailure(throwable);
            }
        });

    }


    /**
     * Failures are only logged, so the balance shown keeps its cached value.
     */
    public void getUserinfo() {
        getUserinfoNet(new ApiCallBack<UserInfoBean>() {

            @Override
            protected void onSuccess(UserInfoBean responseData, String message) {
                if (getView() != null) {
                    getView().getUserInfoSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                Log.e("colin:", "WawaGamePresenter单次支付失败" + error);
            }
        });
    }


    private void getUserinfoNet(final ApiCallBack<UserInfoBean> callBack) {
        // Uses the account from the shared cache, with the same scheduler pattern as the postage
        // request.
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
