// Stand-in for the JD Pay SDK's entry point (JDPayAuthor). The SDK opens JD's cashier for the order
// and returns its answer to the calling activity's onActivityResult: resultCode 1024 with the
// status JSON in "jdpay_Result". JD's cashier is not reachable here; PayActivity answers in its place.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;

public class JDPayAuthor {
    static final int RESULT_CODE = 1024;
    static final String EXTRA_RESULT = "jdpay_Result";
    private static final int REQUEST_CODE = 1001;

    public void author(Activity activity, String orderId, String merchant, String appId, String signData,
            String extraInfo) {
        Intent intent = new Intent(activity, PayActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("merchant", merchant)
                .putExtra("appId", appId)
                .putExtra("signData", signData);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
