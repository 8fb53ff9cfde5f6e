/*
 * Wraps the payload of one result callback as two strings, read once at construction.
 */
package appUtil;

import org.json.JSONObject;

/**
 * Game result from the socket's resultCallback; a score of "0" means nothing was won.
 */
public class GamesResult {
    private String score;
    private String userScore;

    public GamesResult(Object[] args) {
        // Only args[0] is read, and it must be a JSONObject or the cast throws.
        JSONObject result = (JSONObject) args[0];
        score = result.optString("score", "0");
        // Without a default, optString gives "" when userScore is absent.
        userScore = result.optString("userScore");
    }

    public String getScore() {
        return score;
    }

    public String getUserScore() {
        return userScore;
    }
}
