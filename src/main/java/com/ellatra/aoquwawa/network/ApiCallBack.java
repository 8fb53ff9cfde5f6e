/*
 * Splits a parsed ResponseBean or a thrown error between the two abstract hooks, so subclasses
 * implement only onSuccess and onFailure(String).
 */
package com.ellatra.aoquwawa.network;

/**
 * errcode 0 goes to onSuccess with the data and message; any other code, and any error of the
 * request itself, goes to onFailure with the message.
 */
public abstract class ApiCallBack<T> {

    public void onResponse(ResponseBean<T> responseBean) {
        if (responseBean.getCode() == 0) {
            onSuccess(responseBean.getData(), responseBean.getMsg());
        } else {
            onFailure(responseBean.getMsg());
        }
    }

    public void onFailure(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so onFailure never receives
        // null from this path.
        onFailure(String.valueOf(throwable.getMessage()));
    }

    protected abstract void onSuccess(T responseData, String message);

    protected abstract void onFailure(String error);
}
