/*
 * Gson-mapped record of one player: name, head image, user id, state and mac address as strings,
 * plus a time value and a coin count. It has getters only, so values come either from Gson or from
 * the six-argument constructor.
 */
package quasalio;

import com.google.gson.annotations.SerializedName;

public class GetPlayerInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("headimg")
    private String headimg;
    @SerializedName("user_id")
    private String user_id;
    @SerializedName("state")
    private String state;
    @SerializedName("mac_addr")
    private String mac_addr;
    /**
     * The JSON key is time_out while the Java field is time, so getTime returns the time_out
     * value.
     */
    @SerializedName("time_out")
    private int time;
    @SerializedName("coins")
    private int coins;
    public  String getname(){
        return name;
    }
    public String getheadimg(){
        return headimg;
    }
    public String getuser_id(){
        return user_id;
    }
    public String getstate(){
        return state;
    }
    public String getmac_addr(){
        return mac_addr;
    }
    public int getTime() {
        return time;
    }

    public int getCoins() {
        return coins;
    }

    public GetPlayerInfo() {
    }

    /**
     * Takes no coin argument, so coins stays at zero when built this way.
     */
    public GetPlayerInfo(String name, String headimg, String user_id, String state, String mac_addr, int time) {
        this.name = name;
        this.headimg = headimg;
        this.user_id = user_id;
        this.state = state;
        this.mac_addr = mac_addr;
        this.time = time;
    }
}
