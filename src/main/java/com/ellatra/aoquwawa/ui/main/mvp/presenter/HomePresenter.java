/*
 * Declares no members of its own beyond implementing HomeContract.Presenter.
 */
package com.ellatra.aoquwawa.ui.main.mvp.presenter;

import com.ellatra.aoquwawa.ui.main.mvp.contract.HomeContract;

public class HomePresenter implements HomeContract.Presenter {
}
