/*
 * score is an int, which the signed display in MyIntegralAdapter relies on; a missing key reads as
 * 0.
 */
package com.ellatra.aoquwawa.myintegral;

/**
 * One change of the account's score (get_score_list).
 */
public class MyIntegralBean {
    private String title;
    private int score;
    private String time;

    public String getTitle() {
        return title;
    }

    public int getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }
}
