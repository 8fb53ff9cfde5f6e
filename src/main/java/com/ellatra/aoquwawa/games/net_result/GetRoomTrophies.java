/*
 * Reply of GamesApi.getRoomTrophiesCall, holding errcode and the room's RoomTrophy rows, which are
 * null when absent.
 */
package com.ellatra.aoquwawa.games.net_result;

import java.util.List;

public class GetRoomTrophies {
    private int errcode;
    private List<RoomTrophy> data;

    public int getErrcode() {
        return errcode;
    }

    public List<RoomTrophy> getData() {
        return data;
    }
}
