/*
 * Links the leaderboard model to its view: getRanking starts the request, and the callback
 * forwards the rows to ongetRankingSuccess or the error text to onFail. The model feeds
 * ApiCallBack through onResponse and onFailure(Throwable), and the presenter overrides onSuccess
 * and onFailure(String).
 */
package com.ellatra.aoquwawa.ui.ranking.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;
import com.ellatra.aoquwawa.ui.ranking.mvp.contract.RankingChildContract;
import com.ellatra.aoquwawa.ui.ranking.mvp.model.RankingChildModel;

import java.util.List;

/**
 * Loads one leaderboard and hands the rows or the failure text to the view.
 */
public class RankingChildPresenter extends BasePresenter<RankingChildContract.View> implements RankingChildContract.Presenter {
    /**
     * The model holds no state, so one instance serves every call.
     */
    private RankingChildModel model = new RankingChildModel();

    public RankingChildPresenter(RankingChildContract.View view) {
        super(view);
    }

    @Override
    public void getRanking(String account, String type) {
        model.getRanking(account, type, new ApiCallBack<List<RankingChildBean>>() {
            @Override
            protected void onSuccess(List<RankingChildBean> responseData, String message) {
                // The reply comes back later, so the view is checked again; if it is null, the
                // rows are dropped.
                if (getView() != null) {
                    getView().ongetRankingSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                // Same check on failure, so a missing view gets no error.
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }
}
