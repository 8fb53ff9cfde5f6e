/*
 * Reply of GamesApi.getGameRecordCall; data is null, not empty, when the reply omits it.
 */
package com.ellatra.aoquwawa.games.net_result;

import java.util.List;

public class GetGameRecord {
    private int errcode;
    private List<GameRecord> data;

    public int getErrcode() {
        return errcode;
    }

    public List<GameRecord> getData() {
        return data;
    }
}
