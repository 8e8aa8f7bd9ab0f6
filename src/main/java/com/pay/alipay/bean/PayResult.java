/*
 * Parses the raw string once in the constructor into resultStatus and result; both stay null for
 * empty input or a missing key.
 */
package com.pay.alipay.bean;

import android.text.TextUtils;

/**
 * 支付结果：resultStatus={…};memo={…};result={…}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    // 取 key={…} 中的值，值到 "};" 或最后一个 "}" 为止
    private String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // Ends at the first "};" after the value; the last value has none, so the final "}" is
        // used. For example, "resultStatus={A};memo={};result={B}" gives status "A" and result
        // "B".
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf("}");
        }
        // With no closing brace after start, the rest of the string is taken.
        return end < start ? raw.substring(start) : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
