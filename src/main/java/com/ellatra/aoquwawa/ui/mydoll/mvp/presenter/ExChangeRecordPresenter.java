/*
 * Implements the exchange-record presenter contract with no members and no view binding.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.presenter;

import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.ExChangeRecordContract;

public class ExChangeRecordPresenter implements ExChangeRecordContract.Presenter{
}
