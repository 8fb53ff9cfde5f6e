/*
 * Checks that the app's three network paths hand replies back as expected: the HttpUtils callback,
 * the Retrofit call from NetClient, and the Rx chain that ends in ApiCallBack. Every reply is
 * written to one AtomicReference, the test thread waits until it is set, and then the test reads
 * it and clears it for the next call.
 */
package com.ellatra.aoquwawa.network;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.ellatra.aoquwawa.Wait;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.ui.main.bean.UserInfoBean;
import com.ellatra.aoquwawa.user.UpdateUser;
import com.ellatra.aoquwawa.util.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * An atomic reference because OkHttp callbacks run on its own threads while the test thread
     * polls the value.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    private String guest() {
        // Makes a fresh guest over raw HTTP and keeps the account from the reply.
        HttpUtils.doGet(MyApi.PREFIX + "create_ios_guest?", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.set("failed");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    // A body that is not JSON, or that lacks "account", sets a marker so the wait
                    // still ends.
                    result.set(new JSONObject(response.body().string()).getString("account"));
                } catch (Exception e) {
                    result.set("bad reply");
                }
            }
        });
        Wait.until(() -> result.get() != null);
        // Clearing the value lets the next call's wait block until its own reply arrives.
        return result.getAndSet(null);
    }

    @Test
    public void httpUtilsAndNetClientHandTheReplyToTheCaller() {
        String account = guest();
        NetClient.getNetClient().getUserApi().updateUserCall(account).enqueue(new retrofit2.Callback<UpdateUser>() {
            @Override
            public void onResponse(retrofit2.Call<UpdateUser> call, Response<UpdateUser> response) {
                // Retrofit on Android delivers callbacks on the main thread, so any other thread
                // records a marker the assertion will reject.
                result.set(Looper.myLooper() == Looper.getMainLooper() ? response.body().getdata().getaccount() : "off main thread");
            }

            @Override
            public void onFailure(retrofit2.Call<UpdateUser> call, Throwable t) {
                result.set("failed");
            }
        });
        Wait.until(() -> result.get() != null);
        assertEquals(account, result.get());
    }

    private void userInfo(String account) {
        ApiCallBack<UserInfoBean> callBack = new ApiCallBack<UserInfoBean>() {
            @Override
            protected void onSuccess(UserInfoBean responseData, String message) {
                result.set("success " + responseData.getCoins());
            }

            @Override
            protected void onFailure(String error) {
                result.set("failure " + error);
            }
        };
        // The request runs on the io scheduler and results come back on the main thread, where the
        // callBack methods run.
        ApiUtils.getApi().getUserInfo(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::onResponse, callBack::onFailure);
        Wait.until(() -> result.get() != null);
    }

    @Test
    public void apiCallBackRoutesSuccessAndFailure() {
        userInfo(guest());
        // A new guest starts with 100 coins.
        assertEquals("success 100", result.getAndSet(null));
        // An account that does not exist must end in onFailure with the server's error text.
        userInfo("nobody");
        assertEquals("failure 账号不存在", result.get());
    }
}
