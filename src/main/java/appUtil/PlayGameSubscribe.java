/*
 * Plain data object holding mac_id, type, side and an optional musicType. mac_id is fixed once
 * constructed, and the other fields have setters.
 */
package appUtil;

public class PlayGameSubscribe {
    private String mac_id;
    private int type;
    private String side;
    private int musicType;

    /**
     * musicType keeps its default of 0 when this constructor is used.
     */
    public PlayGameSubscribe(String mac_id, int type, String side) {
        this.mac_id = mac_id;
        this.type = type;
        this.side = side;
    }

    public PlayGameSubscribe(String mac_id, int type, String side, int musicType) {
        this.mac_id = mac_id;
        this.type = type;
        this.side = side;
        this.musicType = musicType;
    }

    public String getMac_id() {
        return mac_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }
}
