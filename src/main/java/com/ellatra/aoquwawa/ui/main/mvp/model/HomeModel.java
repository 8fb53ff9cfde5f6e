/*
 * Implements HomeContract.Model, which declares no methods, so the class body is empty.
 */
package com.ellatra.aoquwawa.ui.main.mvp.model;

import com.ellatra.aoquwawa.ui.main.mvp.contract.HomeContract;

public class HomeModel implements HomeContract.Model {
}
