/*
 * Fetches the mall URL for an account and hands the string to the view on success. A failure is
 * only written to the Android error log under this class's name as tag, and the view is not told.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import android.util.Log;

import com.ellatra.aoquwawa.base.BasePresenter;
import com.ellatra.aoquwawa.network.ApiCallBack;
import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.IntegralMallContract;
import com.ellatra.aoquwawa.ui.mydoll.mvp.model.IntegralMallModel;

public class IntegralMallPresenter extends BasePresenter<IntegralMallContract.View> implements IntegralMallContract.Presenter{

    private IntegralMallModel model = new IntegralMallModel();
    public IntegralMallPresenter(IntegralMallContract.View view) {
        super(view);
    }

    @Override
    public void getMallUrl(String account) {
        model.getMallUrl(account, new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String responseData, String message) {
                if (getView() != null) {
                    // The response data is used directly as the URL string.
                    getView().ongetUrlSuccess(responseData);
                }
            }

            @Override
            protected void onFailure(String error) {
                // Nothing reaches the view here, so a screen waiting on the URL gets no signal
                // that loading failed.
                Log.e("IntegralMallPresenter",error);
            }
        });
    }
}
