/*
 * Generic holder that Gson fills for MyApi replies; the type argument tells it how to parse data.
 */
package com.ellatra.aoquwawa.network;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every API reply: errcode (0 = success), errmsg and data.
 */
public class ResponseBean<T> {
    @SerializedName("errcode")
    private int code;
    @SerializedName("errmsg")
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
