/*
 * Reply of GamesApi.getVideoproof, whose data is a single String and not an object.
 */
package com.ellatra.aoquwawa.games.net_result;

public class GetVideoProofBean {
    private int errcode;
    private String data;

    public int getErrcode() {
        return errcode;
    }

    public String getData() {
        return data;
    }
}
