/*
 * Declares the model for the exchange-record contract with no members, so it adds no behaviour.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.model;

import com.ellatra.aoquwawa.ui.mydoll.mvp.contract.ExChangeRecordContract;

public class ExChangeRecordModel implements ExChangeRecordContract.Model{
}
