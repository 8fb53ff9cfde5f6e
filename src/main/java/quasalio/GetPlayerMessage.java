/*
 * Wrapper whose only field holds the GetPlayerInfo that Gson reads from the JSON key playerInfo.
 */
package quasalio;

import com.google.gson.annotations.SerializedName;

public class GetPlayerMessage {
    @SerializedName("playerInfo")
    private GetPlayerInfo getPlayerInfo;
    public GetPlayerInfo getGetPlayerInfo(){
        return getPlayerInfo;
    }

    public GetPlayerMessage(GetPlayerInfo getPlayerInfo) {
        this.getPlayerInfo = getPlayerInfo;
    }
}
