/*
 * Loads pages of score-shop items for one class id and passes them to the view. Only replies whose
 * page equals the most recently requested page reach the view, and only while getView() is
 * non-null.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MyScoreShopChildContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.model.MyScoreShopChildModel;

import java.util.List;

public class MyScoreShopChildPresenter extends BasePresenter<MyScoreShopChildContract.View> implements MyScoreShopChildContract.Presenter{
    private MyScoreShopChildModel model = new MyScoreShopChildModel();
    // The page of the newest request. A reply for an older one (a load-more overtaken by a
    // refresh) is dropped.
    private int lastPage;
    public MyScoreShopChildPresenter(MyScoreShopChildContract.View view) {
        super(view);
    }

    @Override
    public void getShopList(String account, int page, String score_class_id) {
        // This is recorded before the model call so replies compare against the newest request.
        // The check ignores score_class_id. Requesting page 1 of class A and then page 1 of class
        // B leaves lastPage at 1, so both replies are delivered.
        lastPage = page;
        model.getShopList(account,page,score_class_id, new ApiCallBack<List<ScoreDollBean>>() {
            @Override
            protected void onSuccess(List<ScoreDollBean> responseData, String message) {
                if (getView() != null && page == lastPage) {
                    getView().getShopListSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null && page == lastPage) {
                    // The error text is dropped, so the view only learns that the newest page
                    // failed.
                    getView().onFail();
                }
            }
        });
    }
}
