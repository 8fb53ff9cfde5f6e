/*
 * Sends an appeal for one game record through GameRecordContentModel and tells the view the
 * outcome, checking the view for null before each callback.
 */
package com.ellatra.aoquwawa.games.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.games.mvp.contract.GameRecordContentContract;
import com.ellatra.aoquwawa.games.mvp.model.GameRecordContentModel;
import com.ellatra.aoquwawa.network.ApiCallBack;

public class GameRecordContentPresenter extends BasePresenter<GameRecordContentContract.View> implements GameRecordContentContract.Presenter {
    private GameRecordContentModel model = new GameRecordContentModel();

    public GameRecordContentPresenter(GameRecordContentContract.View view) {
        super(view);
    }

    /**
     * The parameter named type fills the contract's msgType slot; all values pass through
     * unchanged.
     */
    @Override
    public void appealDoll(String account, String record_id, String type, String msg) {
        // The callback is a raw ApiCallBack, so responseData is an untyped Object and is ignored;
        // the view gets the server's message text instead.
        model.appealDoll(account, record_id, type, msg, new ApiCallBack() {
                   @Override
                   protected void onSuccess(Object responseData, String message) {
                       if (getView() != null) {
                           getView().onappealDollSuccess(message);
                       }
                   }

                   @Override
                   protected void onFailure(String error) {
                       if (getView() != null) {
                           getView().onFail(error);
                       }
                   }
               }
        );
    }
}
