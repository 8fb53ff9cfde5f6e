/*
 * A room screen implements this to receive each game event, either as the parsed quasalio object
 * or as a plain int.
 */
package appUtil;

import quasalio.GetPlayerInfo;
import quasalio.OtherSuccess;
import quasalio.RoomBarrage;
import quasalio.UpdateRoomInfo;

/**
 * Callbacks of one game room.
 */
public interface GameListener {
    void start();

    void result(int result);

    void updateRoom(UpdateRoomInfo updateRoomInfo);

    void barrage(RoomBarrage roomBarrage);

    void getPlayerInfo(GetPlayerInfo getPlayerInfo);

    void getOtherSuccess(OtherSuccess otherSuccess);
}
