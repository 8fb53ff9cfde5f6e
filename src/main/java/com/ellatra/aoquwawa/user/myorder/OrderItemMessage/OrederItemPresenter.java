/*
 * Loads one order's details for the saved account with Retrofit and passes them to the
 * order-detail view. show builds the call from the order id, queues it asynchronously and logs its
 * URL. The single callback field handles the responses of all calls.
 */
package com.ellatra.aoquwawa.user.myorder.OrderItemMessage;

import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.MyApplication;
import com.ellatra.aoquwawa.R;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.user.UserSaveDate;
import com.ellatra.aoquwawa.user.myorder.net_result.MyOrderItem;
import com.ellatra.aoquwawa.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrederItemPresenter extends MvpNullObjectBasePresenter<OrderItemView> {
    /**
     * Holds only the most recently created call. Each show replaces it without cancelling the
     * previous one.
     */
    private Call<MyOrderItem> call;
    public void show(String orderId){
        call= NetClient.getNetClient().myOrderApi().myOrderItemCall(UserSaveDate.getSaveDate().getDate("account"),orderId);
        call.enqueue(callback);
        // request() is available before any response, so the URL can be logged right after queuing
        // the call.
        Log.i("ypz",call.request().url().toString());
    }
    /**
     * One callback instance shared by every call made through show.
     */
    private Callback<MyOrderItem> callback=new Callback<MyOrderItem>() {
        @Override
        public void onResponse(Call<MyOrderItem> call, Response<MyOrderItem> response) {
            // Only an HTTP success with a body and errcode 0 updates the view. Anything else leaves
            // the screen unchanged; a network failure shows the busy-server toast.
            if(response.isSuccessful()&&response.body()!=null){
                if (response.body().geterrcode()==0){
                    getView().show(response.body().getItemData());
                }
            }
        }

        @Override
        public void onFailure(Call<MyOrderItem> call, Throwable t) {
            ToastUtil.show(MyApplication.mContext, MyApplication.mContext.getString(R.string.fuwuqifanmang2));
        }
    };
}
