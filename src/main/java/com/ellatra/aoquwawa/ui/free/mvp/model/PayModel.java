/*
 * Empty model, because PayContract.Model declares no methods to implement.
 */
package com.ellatra.aoquwawa.ui.free.mvp.model;

import com.ellatra.aoquwawa.ui.free.mvp.contract.PayContract;

public class PayModel implements PayContract.Model {
}
