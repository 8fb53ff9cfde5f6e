/*
 * Read-only WeChat Pay order fields, all kept as strings, timestamp included: code_url plus appid,
 * partnerid, prepayid, noncestr, package and sign.
 */
package com.ellatra.aoquwawa.ui.my.bean;

import com.google.gson.annotations.SerializedName;

public class WxPayDataBean {
    private String code_url;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The reply key is package, a Java keyword, so Gson maps it onto packageX.
     */
    @SerializedName("package")
    private String packageX;
    private String sign;

    public String getCode_url() {
        return code_url;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
