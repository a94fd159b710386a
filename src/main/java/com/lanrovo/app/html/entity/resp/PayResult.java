/*
 * Wraps a raw string map from a payment call. The constructor copies the three entries into fields
 * that have no setters, so a PayResult never changes after it is built.
 */
package com.lanrovo.app.html.entity.resp;

import java.util.Map;

/**
 * description:支付宝支付结果
 * Reads the map that PayTask.payV2 returns: resultStatus ("9000" = paid), result and memo.
 */
public class PayResult {

    private String resultStatus;//结果码
    private String result;//支付结果数据
    private String memo;//描述

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing. Callers must null-check
        // getResultStatus() before comparing it.
        if (rawResult == null) {
            return;
        }
        // A missing key gives null for that field only. For example, a map holding just
        // resultStatus leaves result and memo null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Null fields print as the text null. For a null map the output is
        // resultStatus={null};memo={null};result={null}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
