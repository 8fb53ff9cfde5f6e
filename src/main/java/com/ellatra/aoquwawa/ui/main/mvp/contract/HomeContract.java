/*
 * Declares empty view, presenter and model roles; none of them has any method.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

public interface HomeContract {
    interface View {
    }

    interface Presenter {
    }

    interface Model {
    }
}
