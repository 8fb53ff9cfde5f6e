/*
 * Carries a single int that can only be read, through getPlayType.
 */
package appUtil;

/**
 * Event for GameServer: play type 0 starts the music, 1 stops it.
 */
public class PlayMusic {
    private int playType;

    public int getPlayType() {
        return playType;
    }
}
