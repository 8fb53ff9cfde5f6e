/*
 * Mutable holder for a status code and message, a putCoins string, a userCoins count and a voice
 * value, each read and written through its own getter and setter.
 */
package quasalio;

public class BuyBallBean {

    private int code;
    private String msg;
    /**
     * Kept as a String, unlike userCoins which is an int, so callers must parse it before any
     * arithmetic.
     */
    private String putCoins;
    private int userCoins;
    private int voice;
    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }



    public int getUserCoins() {
        return userCoins;
    }

    public void setUserCoins(int userCoins) {
        this.userCoins = userCoins;
    }

    public String getPutCoins() {
        return putCoins;
    }

    public void setPutCoins(String putCoins) {
        this.putCoins = putCoins;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
