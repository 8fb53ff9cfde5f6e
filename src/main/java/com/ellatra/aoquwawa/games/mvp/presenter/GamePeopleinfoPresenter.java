/*
 * Passes a user-info request to GamePeopleinfoModel and routes the reply to the view: the list on
 * success, the error text on failure. Each presenter owns its own model.
 */
package com.ellatra.aoquwawa.games.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.games.mvp.contract.GamePeopleinfoContract;
import com.ellatra.aoquwawa.games.mvp.model.GamePeopleinfoModel;
import com.ellatra.aoquwawa.games.net_result.GamePeopleinfoBean;
import com.ellatra.aoquwawa.network.ApiCallBack;

import java.util.List;

public class GamePeopleinfoPresenter extends BasePresenter<GamePeopleinfoContract.View> implements GamePeopleinfoContract.Presenter {
    GamePeopleinfoModel model = new GamePeopleinfoModel();

    public GamePeopleinfoPresenter(GamePeopleinfoContract.View view) {
        super(view);

    }
    @Override
    public void onGetGamePinfo(String account, String show_name, String page) {
        // getView() can return null, and replies arrive later on the main thread, so both
        // callbacks check it before calling the view; without the check the call would throw a
        // NullPointerException.
        model.onGetGamePinfo(account, show_name, page, new ApiCallBack<List<GamePeopleinfoBean>>() {
            @Override
            protected void onSuccess(List<GamePeopleinfoBean> responseData, String message) {
                if(getView()!=null)
                {
                    getView().ongetGamePinfoSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if(getView()!=null)
                {
                    getView().onFail(error);
                }
            }
        });
    }
}
