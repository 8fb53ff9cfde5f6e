/*
 * Pulls the resultStatus and result entries out of a raw result map into two read-only fields; a
 * null map or a missing key leaves that field null.
 */
package com.ellatra.aoquwawa.ui.my.alipay;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
