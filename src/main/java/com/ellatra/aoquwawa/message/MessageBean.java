/*
 * Gson fills the four String fields by key; team is not shown in the list row and is only passed
 * on to MsgContentActivity.
 */
package com.ellatra.aoquwawa.message;

/**
 * One of the account's messages (get_msg_list).
 */
public class MessageBean {
    private String title;
    private String content;
    private String team;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTeam() {
        return team;
    }

    public String getTime() {
        return time;
    }
}
