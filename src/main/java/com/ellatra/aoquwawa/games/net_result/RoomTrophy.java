/*
 * One row of get_room_trophies_call in both GamesApi and MyApi. Gson fills every String field by
 * its JSON key, so the snake_case names must match the reply.
 */
package com.ellatra.aoquwawa.games.net_result;

public class RoomTrophy {
    private String name;
    private String time;
    private String headimg;
    private String user_id;
    private String game_type;
    private String title;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getTitle() {
        return title;
    }
}
