/*
 * An empty model for the profile screen, kept to match its contract.
 */
package com.ellatra.aoquwawa.ui.my.mvp.model;

import com.ellatra.aoquwawa.ui.my.mvp.contract.MyFragmentContract;

public class MyFragmentModel implements MyFragmentContract.Model {

}
