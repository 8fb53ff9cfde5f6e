/*
 * Both values are set once in the constructor; readers get the time through getTime.
 */
package appUtil;

/**
 * Event posted when the server starts a game; time is the play time it sent.
 */
public class StartGame {
    private int type;
    private int time;

    public StartGame(int type, int time) {
        this.type = type;
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
