/*
 * Groups Model, View and Presenter interfaces, none of which declares a method.
 */
package com.ellatra.aoquwawa.ui.mydoll.mvp.contract;

public interface ExChangeRecordContract {

    interface Model {
    }

    interface View {
    }

    interface Presenter {
    }

}
