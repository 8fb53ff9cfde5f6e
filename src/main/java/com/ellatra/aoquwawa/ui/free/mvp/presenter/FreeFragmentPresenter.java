/*
 * Presenter for the free list: it forwards a getInDex request to its own FreeFragmentModel and
 * turns the callback's success or failure into calls on the view.
 */
package com.ellatra.aoquwawa.ui.free.mvp.presenter;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.free.bean.FreeBean;
import com.ellatra.aoquwawa.ui.free.mvp.contract.FreeFragmentContract;
import com.ellatra.aoquwawa.ui.free.mvp.model.FreeFragmentModel;

import java.util.List;

public class FreeFragmentPresenter extends BasePresenter<FreeFragmentContract.View>
        implements FreeFragmentContract.Presenter {

    /**
     * One model per presenter, created with it; the model keeps no state between requests.
     */
    private FreeFragmentModel model = new FreeFragmentModel();

    public FreeFragmentPresenter(FreeFragmentContract.View view) {
        super(view);
    }

    /**
     * 请求数据
     */
    @Override
    public void getInDex(String account, String page, String type) {
        model.getInDex(account, page, type, new ApiCallBack<List<FreeBean>>() {
            @Override
            protected void onSuccess(List<FreeBean> responseData, String message) {
                // The reply arrives asynchronously; when getView() returns null at that point, the
                // result is dropped.
                if (getView() != null) {
                    getView().getInDexSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                if (getView() != null) {
                    getView().onFail(error);
                }
            }
        });
    }
}
