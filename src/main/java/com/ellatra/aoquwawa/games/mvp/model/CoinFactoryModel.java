/*
 * An empty model; CoinFactoryPresenter makes its API calls directly.
 */
package com.ellatra.aoquwawa.games.mvp.model;

import com.ellatra.aoquwawa.games.mvp.contract.CoinFactoryContract;

public class CoinFactoryModel implements CoinFactoryContract.Model {
}
