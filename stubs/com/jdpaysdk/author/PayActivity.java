// Stand-in for the JD Pay SDK's cashier screen. Nothing can be paid here: an order is answered
// as not paid (JDP_PAY_CANCEL), an order missing its id, merchant or signature as JDP_PAY_FAIL.
// Only a test's own call to setPaidForTest makes it answer JDP_PAY_SUCCESS.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends Activity {
    private static boolean paidForTest;

    /** For tests only: makes the next payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        JSONObject result = new JSONObject();
        try {
            if (TextUtils.isEmpty(in.getStringExtra("orderId")) || TextUtils.isEmpty(in.getStringExtra("merchant"))
                    || TextUtils.isEmpty(in.getStringExtra("signData"))) {
                result.put("payStatus", "JDP_PAY_FAIL").put("errorCode", "PARAM_ERROR");
            } else {
                result.put("payStatus", paidForTest ? "JDP_PAY_SUCCESS" : "JDP_PAY_CANCEL");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(JDPayAuthor.RESULT_CODE, new Intent().putExtra(JDPayAuthor.EXTRA_RESULT, result.toString()));
        finish();
    }
}
