/*
 * Row of get_game_record_call as MyApi types it, and unlike GameRecord it also keeps
 * play_records_id as a String.
 */
package com.ellatra.aoquwawa.games.net_result;

public class GameRecordBean {
    private String img;
    private String name;
    private int state;
    private String time;
    /**
     * Stays null when the reply has no play_records_id key.
     */
    private String play_records_id;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getPlay_records_id() {
        return play_records_id;
    }
}
