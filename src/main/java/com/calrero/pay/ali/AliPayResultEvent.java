/*
 * Splits an Alipay result string on ';' and keeps only the resultStatus and result values,
 * stripped of their braces. Other items, such as memo, are ignored, and a field stays null when
 * its item is absent.
 */
package com.calrero.pay.ali;

import android.text.TextUtils;

/**
 * Parses the Alipay result string, for example "resultStatus={9000};memo={};result={...}".
 */
public class AliPayResultEvent {

    private String resultStatus;
    private String result;

    public AliPayResultEvent(String rawResult) {
        // A null or empty string leaves both fields null, and the getters return null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // resultStatus must be tested first because it also starts with "result"; in the other
            // order it would go to the result branch and fail the "result={" prefix.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    /**
     * The text between the braces after "key=".
     */
    private String getValue(String item, String key) {
        String prefix = key + "={";
        // An item not shaped as key={...} yields "", which differs from the null of an item that
        // is absent.
        if (!item.startsWith(prefix) || !item.endsWith("}")) {
            return "";
        }
        // Example: "resultStatus={9000}" has the 14-character prefix "resultStatus={", so
        // substring(14, 18) gives "9000".
        return item.substring(prefix.length(), item.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
