/*
 * Gson fills this row of get_game_p_info, as MyApi.getGamePInfo types it, and cnt reads 0 and the
 * Strings null when a key is missing.
 */
package com.ellatra.aoquwawa.games.net_result;

public class GamePeopleinfoBean {
    private int cnt;
    private String img;
    private String name;
    private String time;

    public int getCnt() {
        return cnt;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
