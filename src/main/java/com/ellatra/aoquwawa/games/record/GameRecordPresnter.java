/*
 * Loads pages of game records for the stored account through the games API and passes them to a
 * GameRecordView. show() enqueues a request for the current page. The shared callback sends page 1
 * results to the view's show and later pages to its upda. upda() and refresh() move the page
 * counter and then call show(). A response that is unsuccessful, has no body, or carries a nonzero
 * errcode never reaches the view.
 */
package com.ellatra.aoquwawa.games.record;

import android.util.Log;

import com.hannesdorfmann.mosby.mvp.MvpNullObjectBasePresenter;
import com.ellatra.aoquwawa.games.net_result.GetGameRecord;
import com.ellatra.aoquwawa.net.NetClient;
import com.ellatra.aoquwawa.user.UserSaveDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRecordPresnter extends MvpNullObjectBasePresenter<GameRecordView> {

    /**
     * The page requested next, starting at 1 and moved only by upda, refresh and onFailure.
     */
    private int page = 1;
    /**
     * Holds only the most recent call; each show() overwrites it.
     */
    private Call<GetGameRecord> getGameRecordCall;

    private Callback<GetGameRecord> getGameRecordCallback = new Callback<GetGameRecord>() {
        @Override
        public void onResponse(Call<GetGameRecord> call, Response<GetGameRecord> response) {
            // getView() comes from MvpNullObjectBasePresenter, so results delivered after the view
            // detaches go to a no-op object.
            if (response.isSuccessful() && response.body() != null) {
                Log.i("ypz",  "ssssssssssssssssssss");
                if (response.body().getErrcode() == 0) {
                    Log.i("ypz",  "........Err");
                    // page is read when the response arrives, so a refresh issued while an older
                    // call is pending sends that older result to show.
                    if (page == 1) {
                        getView().show(response.body().getData());
                    } else {
                        getView().upda(response.body().getData());
                    }

                }

            }
        }

        @Override
        public void onFailure(Call<GetGameRecord> call, Throwable t) {
            // A failed later page is asked for again on the next upda.
            if (page > 1) {
                page -= 1;
            }
        }
    };


    public void show() {

        // Sends the account and the current page number.
        getGameRecordCall = NetClient.getNetClient().getGamesApi().getGameRecordCall(UserSaveDate.getSaveDate().getDate("account"), page);
        getGameRecordCall.enqueue(getGameRecordCallback);
        Log.i("ypz", getGameRecordCall.request().url().toString());

    }

    public void upda() {
        // The page advances before the request; a network failure sets it back.
        page += 1;
        show();
    }

    /**
     * Resets paging, so the next successful response replaces rather than appends.
     */
    public void refresh() {
        page = 1;
        show();
    }
}
