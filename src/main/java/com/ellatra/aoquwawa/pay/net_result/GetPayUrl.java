/*
 * Reply of PayApi.getPayUurl: an errcode plus the url and orderid Strings, which are null when
 * absent.
 */
package com.ellatra.aoquwawa.pay.net_result;

public class GetPayUrl {
    private int errcode;
    private String url;
    private String orderid;

    public int getErrcode() {
        return errcode;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderid() {
        return orderid;
    }
}
