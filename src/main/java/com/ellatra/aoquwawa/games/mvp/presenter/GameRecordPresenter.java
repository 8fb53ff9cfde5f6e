/*
 * Loads pages of an account's game records through GameRecordModel and forwards a result to the
 * view only if it answers the latest request.
 */
package com.ellatra.aoquwawa.games.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.games.mvp.contract.GameRecordContract;
import com.ellatra.aoquwawa.games.mvp.model.GameRecordModel;
import com.ellatra.aoquwawa.games.net_result.GameRecordBean;
import com.ellatra.aoquwawa.network.ApiCallBack;

import java.util.List;

public class GameRecordPresenter extends BasePresenter<GameRecordContract.View> implements GameRecordContract.Presenter {
    private GameRecordModel model = new GameRecordModel();
    // The page of the newest request. A reply for an older one (a load-more overtaken by a
    // refresh) is dropped.
    private String lastPage;

    public GameRecordPresenter(GameRecordContract.View view) {
        super(view);
    }

    @Override
    public void getGameRecord(String account, String page) {
        // Set before the request starts, so any reply is compared against the newest page asked
        // for.
        lastPage = page;
        model.getGameRecord(account, page, new ApiCallBack<List<GameRecordBean>>() {
            @Override
            protected void onSuccess(List<GameRecordBean> responseData, String message) {
                // Pages compare by string value, so two requests for "1" both pass and the view
                // may receive the same list twice.
                if (getView() != null && page.equals(lastPage)) {
                    getView().onGameRecordSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                // Failures for an overtaken page are dropped as well; the view gets the fixed
                // string "----", not the error text.
                if (getView() != null && page.equals(lastPage)) {
                    getView().onFail("----");
                }
            }
        });
    }
}
