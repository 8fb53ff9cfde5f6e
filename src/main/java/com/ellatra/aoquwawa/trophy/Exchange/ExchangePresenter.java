/*
 * Holds the editable exchange rows, recomputes their total on each quantity change and sends the
 * final selection to the trophy API. setExchanges must run first, since the other methods read the
 * list it builds. save turns the rows into goods id and count pairs, and change serializes them
 * and enqueues the call. The shared callback then reports back through the view's showMessage.
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.trophy.net_result.ExchangeResult;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.user.UserSaveDate;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangePresenter extends MvpNullObjectBasePresenter<ExchanggeView> {
    /**
     * Latest request; change enqueues it with exchangeCallback.
     */
    private Call<ExchangeResult> exchangeCall;
    private List<Exchangge> exchangges;
    private Callback<ExchangeResult> exchangeCallback = new Callback<ExchangeResult>() {
        @Override
        public void onResponse(Call<ExchangeResult> call, Response<ExchangeResult> response) {
            // A refusal shows the server's message and an error status shows a failure; either
            // way the screen closes.
            getView().showMessage(response.body() == null ? "兑换失败" : response.body().getErrcode() != 0 ? response.body().getErrmsg() : "请求兑换成功");
        }

        @Override
        public void onFailure(Call<ExchangeResult> call, Throwable t) {
            getView().showMessage("兑换失败");
        }
    };
    /**
     * Only the "good_arr" array, as a JSON string, is sent with the account. The wrapping object
     * is dropped. Type 1 uses exchange and 2 uses exchangeCoins.
     */
    public void change(ExchangeWawa exchangeWawa,int type){
        // Gson writes the wrapper, then the parser reopens it so that only the inner array is
        // kept. Two rows give a string like [{"goodid":"a","num":2},{"goodid":"b","num":1}].
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = jsonParser.parse(gson.toJson(exchangeWawa)).getAsJsonObject();
        JsonArray jsonArray = jsonObject.getAsJsonArray("good_arr");
        String goodArr = jsonArray.toString();
        try {
            new String(goodArr.getBytes("utf-8"),"ISO8859_1");
            if(1 == type) {
                exchangeCall = NetClient.getNetClient().getTrophyApi().exchange(UserSaveDate.getSaveDate().getDate("account"), goodArr);
            }else if( 2 == type){
                exchangeCall = NetClient.getNetClient().getTrophyApi().exchangeCoins(UserSaveDate.getSaveDate().getDate("account"), goodArr);
            }
        }catch (UnsupportedEncodingException e){

        }
        exchangeCall.enqueue(exchangeCallback);
    }
    /**
     * Wraps each trophy in a fresh row at quantity one, replacing any earlier list.
     */
    public void setExchanges(List<Trophy> exchanges) {
        exchangges = new ArrayList<>();
        for (Trophy t : exchanges){
            exchangges.add(new Exchangge(t));
        }
    }
    public List<Exchangge> getExchangges(){
        return exchangges;
    }
    /**
     * Sets the new count on the row, then rebuilds the total as count times unit price over all
     * rows: counts 2 and 1 at scores 10 and 5 give 25. indexOf finds the row through equals, which
     * Exchangge leaves as identity, so the caller must pass a row from this list.
     */
    public void changeExchangges(Exchangge exchangge,int num,String type){
        try {
            exchangges.get(exchangges.indexOf(exchangge)).setInitQuantity(num);
            int sum = 0;
            for (Exchangge ex : exchangges){
                if("1".equals(type)) {
                    sum += ex.getInitQuantity() * ex.getTrophy().getChange_score();
                }else{
                    sum += ex.getInitQuantity() * ex.getTrophy().getChange_coins();
                }
            }
            getView().chanage(sum);
        }catch (Exception e){
        }
    }
    /**
     * Sends every row, including those left at one, with the trophy's goods id and chosen count.
     */
    public void save(int type){
        List<Wawa> wawas = new ArrayList<>();
        for (Exchangge s : exchangges){
            wawas.add(new Wawa(s.getTrophy().getGood_id(),s.getInitQuantity()));
        }
        ExchangeWawa exchangeWawa = new ExchangeWawa(wawas);
        change(exchangeWawa,type);
    }
}
