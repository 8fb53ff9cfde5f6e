/*
 * Lazily builds one Retrofit with Gson conversion and a main-thread callback executor, and each
 * getter asks it for a proxy of one Call-style API interface. The constructor is private, so the
 * client is reached only through getNetClient, and the first call fixes the base URL.
 */
package com.ellatra.aoquwawa.net;

import com.ellatra.aoquwawa.delivery_address.net_result.AddressApi;
import com.ellatra.aoquwawa.games.net_result.GamesApi;
import com.ellatra.aoquwawa.invite.InviteApi;
import com.ellatra.aoquwawa.main.net_result.MainNet;
import com.ellatra.aoquwawa.pay.net_result.PayApi;
import com.ellatra.aoquwawa.trophy.net_result.TrophyApi;
import com.ellatra.aoquwawa.user.Logistics.net_result.LogisticsApi;
import com.ellatra.aoquwawa.user.UserApi;
import com.ellatra.aoquwawa.user.myorder.net_result.MyOrderApi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client (Call style, Gson) for the app's server; each getter hands out one API.
 */
public class NetClient {
    /**
     * Read only in the constructor, so changing it after the first getNetClient call has no
     * effect; Retrofit requires the trailing slash.
     */
    public static String TestUrl2 = "http://127.0.0.1:18080/";
    private static NetClient netClient;
    private Retrofit retrofit;

    private NetClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(TestUrl2)
                .addConverterFactory(GsonConverterFactory.create())
                // callers update views in their callbacks, so they run on the main thread as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * synchronized stops two threads from building two clients on the first call.
     */
    public static synchronized NetClient getNetClient() {
        if (netClient == null) {
            netClient = new NetClient();
        }
        return netClient;
    }

    public UserApi getUserApi() {
        // Each getter calls create again and returns a new proxy; all proxies share this Retrofit
        // and its executor, so keeping one proxy per caller is enough.
        return retrofit.create(UserApi.class);
    }

    public MainNet getMainNet() {
        return retrofit.create(MainNet.class);
    }

    public MyOrderApi myOrderApi() {
        return retrofit.create(MyOrderApi.class);
    }

    public PayApi payApi() {
        return retrofit.create(PayApi.class);
    }

    public TrophyApi getTrophyApi() {
        return retrofit.create(TrophyApi.class);
    }

    public AddressApi getAddressApi() {
        return retrofit.create(AddressApi.class);
    }

    public GamesApi getGamesApi() {
        return retrofit.create(GamesApi.class);
    }

    public InviteApi inviteApi() {
        return retrofit.create(InviteApi.class);
    }

    public LogisticsApi logisticsApi() {
        return retrofit.create(LogisticsApi.class);
    }
}
