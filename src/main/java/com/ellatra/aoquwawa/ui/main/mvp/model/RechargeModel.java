/*
 * Implements RechargeContract.Model, which declares no methods, so the class body is empty.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import com.ellatra.aoquwawa.ui.main.mvp.contract.RechargeContract;

public class RechargeModel implements RechargeContract.Model {
}
