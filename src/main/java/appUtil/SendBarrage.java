/*
 * Immutable message: all three values are fixed in the constructor and only read afterwards.
 */
package appUtil;

/**
 * Event asking ScoketServer to send a barrage: type 0 to the room mac_id, 1 to the whole app.
 */
public class SendBarrage {
    private int type;
    /**
     * The room target, used when type is 0.
     */
    private String mac_id;
    private String barrage;

    public SendBarrage(int type, String mac_id, String barrage) {
        this.type = type;
        this.mac_id = mac_id;
        this.barrage = barrage;
    }

    public int getType() {
        return type;
    }

    public String getMac_id() {
        return mac_id;
    }

    public String getBarrage() {
        return barrage;
    }
}
