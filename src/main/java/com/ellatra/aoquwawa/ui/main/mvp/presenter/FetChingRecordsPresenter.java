/*
 * Loads records for an account and machine id, filtered by the lucky flag, through
 * FetChingRecordsModel and hands the resulting RoomTrophy list to the bound view.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.games.net_result.RoomTrophy;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.main.mvp.contract.FetChingRecordsContract;
import com.ellatra.aoquwawa.ui.main.mvp.model.FetChingRecordsModel;

import java.util.List;

public class FetChingRecordsPresenter extends BasePresenter<FetChingRecordsContract.View> implements FetChingRecordsContract.Presenter {
    private FetChingRecordsModel model;

    public FetChingRecordsPresenter(FetChingRecordsContract.View view) {
        super(view);
        model = new FetChingRecordsModel();
    }

    @Override
    public void getRecords(String account, String macid, int lucky) {
      // Only the success path reaches the view, and only while getView() is non-null. onFailure
      // ignores the error string, so the view gets no callback when the request fails.
      model.getRecords(account, macid, lucky, new ApiCallBack<List<RoomTrophy>>() {
          @Override
          protected void onSuccess(List<RoomTrophy> responseData, String message) {
               if (getView() != null){
                   getView().ongetRecordsSuccess(responseData);
               }
          }

          @Override
          protected void onFailure(String error) {

          }
      });
    }
}
