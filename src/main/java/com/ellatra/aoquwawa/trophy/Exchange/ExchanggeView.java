/*
 * Callbacks the presenter and row holders use to drive the exchange screen.
 */
package com.ellatra.aoquwawa.trophy.Exchange;

import com.hannesdorfmann.mosby.mvp.MvpView;

public interface ExchanggeView extends MvpView {
    public void chanage(Exchangge exchangge,int num);
    public void chanage(int num);
    public void showMessage(String msg);
}
