/*
 * Reply of GamesApi.getmacBymacid; data is one GameRoomBean for the given macid, or null if the
 * reply omits it.
 */
package com.ellatra.aoquwawa.games.net_result;

import com.ellatra.aoquwawa.ui.main.bean.GameRoomBean;

public class GetmacBymacid {
    private int errcode;
    private GameRoomBean data;

    public int getErrcode() {
        return errcode;
    }

    public GameRoomBean getData() {
        return data;
    }
}
