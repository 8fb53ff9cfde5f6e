/*
 * Backs the score-shop screen with two unrelated requests: a paged item list, and a header whose
 * banner and navigation parts go to separate view methods. Each reply is dropped when getView()
 * returns null. List replies are delivered whichever page they belong to.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.bean.MyScoreHeadBean;
import com.ellatra.aoquwawa.ui.mydoll.bean.ScoreDollBean;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.MyScoreShopContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.model.MyScoreShopModel;

import java.util.List;

public class MyScoreShopPresenter extends BasePresenter<MyScoreShopContract.View> implements MyScoreShopContract.Presenter{

    private MyScoreShopModel model = new MyScoreShopModel();
    public MyScoreShopPresenter(MyScoreShopContract.View view) {
        super(view);
    }

    @Override
    public void getScoreShop(String account, int page) {
        model.getScoreShop(account, page, new ApiCallBack<List<ScoreDollBean>>() {
            @Override
            protected void onSuccess(List<ScoreDollBean> responseData, String message) {
                if (getView() != null) {
                    // No page check is made here, so with two pages in flight the view sees
                    // whichever reply arrives last as its final update.
                    getView().getScoreShopListSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().onFail();
                }
            }
        });
    }

    @Override
    public void getMyScoreBanner(String account) {
        model.getMyScoreBanner(account, new ApiCallBack<MyScoreHeadBean>() {
            @Override
            protected void onSuccess(MyScoreHeadBean responseData, String message) {
                if (getView() != null) {
                    // Banner and navigation are delivered in separate try blocks. An exception
                    // while delivering the banner list therefore does not stop the navigation list
                    // from being tried. Any exception is swallowed without logging.
                    try {
                        getView().getMyScoreBanner(responseData.getBannerList());
                    } catch (Exception e) {
                        //do nothing
                    }
                    try {
                        getView().getMyScoreNav(responseData.getNavList());
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            }

            @Override
            protected void onFailure(String error) {
                // A failed header request leaves the view unchanged.
                if (getView() != null) {

                }
            }
        });
    }
}
