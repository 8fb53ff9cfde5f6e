package com.ellatra.aoquwawa.ui.ranking.bean;

/**
 * One leaderboard row: avatar, name, count, user id, title and ranking.
 */
public class RankingChildBean {
    private String headimg;
    private String name;
    private int cnt;
    private String user_id;
    private String title;
    private int ranking;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public int getCnt() {
        return cnt;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTitle() {
        return title;
    }

    public int getRanking() {
        return ranking;
    }

    /**
     * ranking is the only field with a setter, so it can be assigned after the row is built, while
     * the rest stay as parsed.
     */
    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
