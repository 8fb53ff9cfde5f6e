/*
 * Row of GetGameRecord for GamesApi.getGameRecordCall; Gson fills the fields by name, so the
 * lowercase getter names have no effect on parsing.
 */
package com.ellatra.aoquwawa.games.net_result;

public class GameRecord {
    private String img;
    private String name;
    private int state;
    private String time;

    public String getimg() {
        return img;
    }

    public String getname() {
        return name;
    }

    public int getstate() {
        return state;
    }

    public String gettime() {
        return time;
    }
}
