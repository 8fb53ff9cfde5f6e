/*
 * Defines the view, presenter and model roles for loading RoomTrophy lists. The presenter passes
 * account, macid and lucky to the model, which answers through an ApiCallBack, and the view
 * receives the list.
 */
package com.ellatra.aoquwawa.ui.main.mvp.contract;

import com.ellatra.aoquwawa.games.net_result.RoomTrophy;
import com.ellatra.aoquwawa.network.ApiCallBack;

import java.util.List;

/**
 * 获取战利品
 */

public interface FetChingRecordsContract {
    interface View {
        void ongetRecordsSuccess(List<RoomTrophy> roomTrophies);
    }

    interface Presenter {
        /**
         * The lucky flag is an int and not a boolean. The model branches on its exact value.
         */
        void getRecords(String account,String macid, int lucky);
    }

    interface Model {

        void getRecords(String account, String mac,int lucky, ApiCallBack<List<RoomTrophy>> callBack);
    }
}
