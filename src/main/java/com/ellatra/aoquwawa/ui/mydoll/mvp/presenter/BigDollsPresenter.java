/*
 * Bridges the big-dolls view and its model by starting a page request and routing the reply to the
 * view's success or failure method. Replies are dropped when getView() returns null. Nothing
 * checks that a reply belongs to the newest page request.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.bean.BigdollsBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.BigDollsContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.model.BigDollsModel;

import java.util.List;

public class BigDollsPresenter  extends BasePresenter<BigDollsContract.View> implements BigDollsContract.Presenter{
    /**
     * Each presenter creates and owns its own model instance.
     */
    private BigDollsModel model = new BigDollsModel();
    public BigDollsPresenter(BigDollsContract.View view) {
        super(view);
    }

    @Override
    public void getBigdolls(String account, String page) {
        model.getBigdolls(account, page, new ApiCallBack<List<BigdollsBean>>() {
            @Override
            protected void onSuccess(List<BigdollsBean> responseData, String message) {
                if (getView() != null) {
                    // The view receives only the unwrapped list, and the message is ignored.
                    getView().ongetBigdollsSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    // The error text is not passed on, so the view only learns that loading
                    // failed.
                    getView().onFail();
                }

            }
        });
    }
}
