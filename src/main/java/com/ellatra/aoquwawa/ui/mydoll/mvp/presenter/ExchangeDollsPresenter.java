/*
 * Drives the doll-exchange screen by loading pages of trophies to choose from and submitting an
 * exchange. List replies are compared with the most recently requested page, so only the newest
 * list request updates the view. Exchange replies carry no such check. Every reply is dropped when
 * getView() returns null.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.trophy.net_result.Trophy;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.ExchangeDollsContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.model.ExchangeDollsModel;

import java.util.List;

public class ExchangeDollsPresenter extends BasePresenter<ExchangeDollsContract.View> implements ExchangeDollsContract.Presenter{
    private ExchangeDollsModel model = new ExchangeDollsModel();
    // The page of the newest list request. A reply for an older one (a load-more overtaken by a
    // refresh) is dropped.
    private String lastPage;
    public ExchangeDollsPresenter(ExchangeDollsContract.View view) {
        super(view);
    }

    @Override
    public void getWawaList(String account, String page) {
        // This is stored before the model call so that any reply arriving later compares against
        // the newest page.
        lastPage = page;
        model.getWawaList(account, page, new ApiCallBack<List<Trophy>>() {
            @Override
            protected void onSuccess(List<Trophy> responseData, String message) {
                // The comparison is by value, so two requests for the same page both pass.
                // Refreshing "1" twice delivers both replies to the view.
                if (getView() != null && page.equals(lastPage)) {
                    getView().ongetWawaListSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null && page.equals(lastPage)) {
                    // A failed newest request ends the list through ongetWawaListEnd rather than a
                    // separate error method, while failures for older pages vanish silently.
                    getView().ongetWawaListEnd();
                }
            }
        });
    }

    @Override
    public void ExchangeBigDolls(String account, String goodarr, String giftid) {
        // A raw callback is used, so the response data arrives as Object and is ignored.
        model.ExchangeBigDolls(account, goodarr, giftid, new ApiCallBack() {
            @Override
            protected void onSuccess(Object responseData, String message) {
                if (getView() != null) {
                    // Exchange replies are not page-checked, so overlapping exchanges each notify
                    // the view.
                    getView().onExchangeBigdollSuccess();
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().onExchangeBigDollFail();
                }
            }
        });
    }
}
