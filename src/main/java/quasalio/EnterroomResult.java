/*
 * Read-only pair of a success value and a gift count, set by the constructor; Gson maps them from
 * the JSON keys success and giftNum.
 */
package quasalio;

import com.google.gson.annotations.SerializedName;

public class EnterroomResult {
    @SerializedName("success")
    private int success;
    @SerializedName("giftNum")
    private int giftNum;

    public EnterroomResult(int success, int giftNum) {
        this.success = success;
        this.giftNum = giftNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getSuccess() {
        return success;
    }
}
