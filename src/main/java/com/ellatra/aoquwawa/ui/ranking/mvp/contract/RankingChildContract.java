/*
 * Defines the three sides of the ranking request. The model fetches a list for an account and type
 * through a callback, the presenter starts that fetch, and the view receives the list or a failure
 * text.
 */
package com.ellatra.aoquwawa.ui.ranking.mvp.contract;

import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.ranking.bean.RankingChildBean;

import java.util.List;

public interface RankingChildContract {
    public interface Model {
        public void getRanking(String account, String type,ApiCallBack<List<RankingChildBean>> callBacks);

    }

    public interface View {
        public void ongetRankingSuccess(List<RankingChildBean> rankingChildBeans);

        public void onFail(String failreason);

    }

    public interface Presenter {
        public void getRanking(String account, String type);

    }

}
